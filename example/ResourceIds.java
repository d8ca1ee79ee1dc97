/*
 * Looks up each TYPE NAME pair as a public static field on the matching nested class of the app's
 * R class and prints its value in hex. An int[] field prints as a bracketed list of ids. A
 * styleable int is shown as an index into the array whose name prefixes it, along with the
 * attribute id stored at that index. Unknown pairs are reported, and exit status 1 is set after
 * all pairs are printed.
 */
import java.lang.reflect.Field;

/** Prints the ids that the app's R holds: run after the build as
 *  java -cp target/classes example/ResourceIds.java TYPE NAME [TYPE NAME ...] */
public class ResourceIds {
    public static void main(String[] args) throws Exception {
        // Arguments must come in TYPE NAME pairs, so no arguments or an odd count exits with
        // status 2 before any lookup.
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: java -cp target/classes example/ResourceIds.java TYPE NAME [TYPE NAME ...]");
            System.exit(2);
        }
        // Exit status 1 is deferred to the end so that one missing pair does not stop the
        // remaining pairs from being reported.
        boolean missing = false;
        for (int i = 0; i < args.length; i += 2) {
            String type = args[i], name = args[i + 1];
            Field field = field(type, name);
            if (field == null) {
                System.out.println(type + "/" + name + ": no such resource");
                missing = true;
            } else if (field.getType() == int[].class) {
                StringBuilder ids = new StringBuilder();
                for (int id : (int[]) field.get(null)) ids.append(ids.length() == 0 ? "" : ", ").append(hex(id));
                System.out.println(type + "/" + name + " = [" + ids + "]");
            } else if (type.equals("styleable")) {
                int index = field.getInt(null);
                Field array = null;
                // Chooses the int[] field whose name plus "_" prefixes this name, preferring the
                // longest such name, so Foo_Bar_baz pairs with Foo_Bar rather than Foo.
                for (Field a : field.getDeclaringClass().getFields())
                    if (a.getType() == int[].class && name.startsWith(a.getName() + "_")
                            && (array == null || a.getName().length() > array.getName().length())) array = a;
                System.out.println(type + "/" + name + " = index " + index + " of " + array.getName()
                        + ", attribute " + hex(((int[]) array.get(null))[index]));
            } else {
                System.out.println(type + "/" + name + " = " + hex(field.getInt(null)));
            }
        }
        if (missing) System.exit(1);
    }

    static Field field(String type, String name) {
        try {
            // A missing nested class or a missing field both give null, which main reports as no
            // such resource.
            return Class.forName("com.quasazo.chudian.btgo.R$" + type).getField(name);
        } catch (ClassNotFoundException | NoClassDefFoundError | NoSuchFieldException e) {
            return null;
        }
    }

    static String hex(int id) {
        // Zero-padded to eight hex digits, so 255 prints as 0x000000ff.
        return String.format("0x%08x", id);
    }
}
