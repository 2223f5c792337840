// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.Iterator;

public class QueryIterator extends SelectIterator<BusinessObjectWithSelect> {

    QueryIterator(Iterator<BusinessObjectWithSelect> rows) {
        super(rows);
    }
}
