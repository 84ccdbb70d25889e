package updateerrors;

/**
 * An in-app update that failed, with its error code (-9: no connection to the update service).
 */
public class InstallException extends Exception {
    public InstallException(int errorCode) {
        super("Install Error(" + errorCode + ")");
    }
}
