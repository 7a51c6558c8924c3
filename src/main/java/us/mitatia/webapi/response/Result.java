package us.mitatia.webapi.response;

/**
 * Base of every response. status is "ok", "error" or "failure"; message explains a failure.
 */
public class Result {
    Status status;
    String message;

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
