/*
 * A closed result type: the private constructor lets only the nested Success and Error extend it,
 * so callers tell the outcome apart with instanceof on those two.
 */
package logindata;

/**
 * The outcome of a sign-in: Success with its data, or Error with its cause.
 */
public class Result<T> {

    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    /**
     * Extends the raw type so one Error fits any Result<T>.
     */
    public static final class Error extends Result {
        public final Exception error;

        public Error(Exception error) {
            this.error = error;
        }
    }
}
