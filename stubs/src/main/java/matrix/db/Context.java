// Stand-in for the platform's database client API, not its own code: see README.md.
package matrix.db;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

/**
 * An in-memory database read from the model file at the path given as host; the README tells its
 * format.
 */
public class Context {

    /** type name -> parent type name, null for a type declared without one */
    private final Map<String, String> types = new HashMap<>();
    /** business object physical id -> type */
    final Map<String, String> objects = new HashMap<>();
    /** relationship physical id -> {type, from physical id, to physical id}, in file order */
    final Map<String, String[]> relationships = new LinkedHashMap<>();
    /** owner physical id -> its SemanticRelation paths, each {role, element[0] physical id} */
    final Map<String, List<String[]>> paths = new HashMap<>();

    /**
     * Loads the model file named by host, where the platform's Context connects to a server.
     */
    public Context(String host) throws MatrixException {
        List<String> lines;
        try {
            lines = Files.readAllLines(Path.of(host));
        } catch (IOException | InvalidPathException e) {
            throw new MatrixException("Cannot read the model file " + host, e);
        }
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
            case "type":
                types.put(words[1], words.length > 2 ? words[2] : null);
                break;
            case "bus":
                objects.put(words[1], words[2]);
                break;
            case "rel":
                relationships.put(words[1], new String[] { words[2], words[3], words[4] });
                break;
            case "path":
                paths.computeIfAbsent(words[1], owner -> new ArrayList<>()).add(new String[] { words[2], words[3] });
                break;
            default:
                if (!words[0].isEmpty() && !words[0].startsWith("#")) {
                    throw new MatrixException("Unknown model line: " + line, null);
                }
            }
        }
    }

    /** The declared types and their parents, for the type dictionary. */
    public Map<String, String> getTypes() {
        return Collections.unmodifiableMap(types);
    }
}
