// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringList extends ArrayList<String> {

    public static StringList create(String... values) {
        return create(Arrays.asList(values));
    }

    public static StringList create(List<String> values) {
        StringList list = new StringList();
        list.addAll(values);
        return list;
    }
}
