// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.util;

public class MatrixException extends Exception {

    public MatrixException(String message, Throwable cause) {
        super(message, cause);
    }
}
