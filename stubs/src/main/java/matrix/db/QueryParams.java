// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

import matrix.util.StringList;

/** A query on business objects: one row per id, in the order of the ids, null where none is found. */
public class QueryParams {

    private StringList ids = new StringList();
    private StringList selects = new StringList();

    public static QueryParams getParams() {
        return new QueryParams();
    }

    public QueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public QueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public QueryIterator exec(Context context) {
        List<BusinessObjectWithSelect> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(context.objects.containsKey(id) ? new BusinessObjectWithSelect(context, id, selects) : null);
        }
        return new QueryIterator(rows.iterator());
    }
}
