// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.Iterator;

public class RelationshipQueryIterator extends SelectIterator<RelationshipWithSelect> {

    RelationshipQueryIterator(Iterator<RelationshipWithSelect> rows) {
        super(rows);
    }
}
