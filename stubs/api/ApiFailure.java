// Stand-in for Google Play services' API exception with its status code.
package api;

public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(int code) {
        super(String.valueOf(code));
        this.status = new Status(code);
    }

    public static class Status {
        public final int code;

        public Status(int code) {
            this.code = code;
        }
    }
}
