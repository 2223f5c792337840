// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.Iterator;

/** The rows of a query, in order; closing it frees nothing in the stand-in. */
class SelectIterator<T> implements AutoCloseable {

    private final Iterator<T> rows;

    SelectIterator(Iterator<T> rows) {
        this.rows = rows;
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public T next() {
        return rows.next();
    }

    @Override
    public void close() {
    }
}
