package systembars;

/**
 * Hides the status and navigation bars; a swipe shows them for a while.
 */
public abstract class SystemBarsController {
    public abstract void hide();

    public abstract void setTransientBehavior();
}
