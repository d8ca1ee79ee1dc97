/*
 * Checks the generated R ids by reflecting over R's nested classes. In every class except
 * styleable, each id must have 0x7f as its top byte. Each class must use a single type byte that
 * no other class uses, and no id may appear twice. Styleable index fields are checked separately:
 * each must fall inside its array, and the entry at that index must equal the matching R.attr id,
 * or have top byte 0x01 for android_ attributes.
 */
package com.quasazo.chudian.btgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    @Test
    public void idsAreTheAppsOneTypeByteEachAndUnique() throws Exception {
        Map<Integer, String> typeOwner = new HashMap<>();
        Map<Integer, String> idOwner = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable holds indexes and arrays rather than resource ids, so the second test
            // covers it.
            if (type == R.styleable.class) continue;
            Integer typeByte = null;
            for (Field f : type.getFields()) {
                String name = type.getSimpleName() + "." + f.getName();
                int id = f.getInt(null);
                assertEquals(name, 0x7f, id >>> 24);
                // The type byte is bits 16 to 23, so 0x7f030001 gives 0x03.
                int b = (id >> 16) & 0xff;
                if (typeByte == null) {
                    typeByte = b;
                    // The first field fixes the class's type byte, and a non-null result from put
                    // means another class already claimed it.
                    assertNull(name + " shares its type byte", typeOwner.put(b, type.getSimpleName()));
                }
                assertEquals(name, (int) typeByte, b);
                // Put returns the earlier field name when this id was already seen in any class.
                assertNull(name + " repeats an id", idOwner.put(id, name));
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttributes() throws Exception {
        for (Field f : R.styleable.class.getFields()) {
            // Only the int index fields are walked, and each one's array is located from its name.
            if (f.getType() != int.class) continue;
            String name = f.getName();
            Field array = null;
            for (Field a : R.styleable.class.getFields())
                if (a.getType() == int[].class && name.startsWith(a.getName() + "_")
                        && (array == null || a.getName().length() > array.getName().length())) array = a;
            assertNotNull(name + " has no array", array);
            int[] attrs = (int[]) array.get(null);
            int index = f.getInt(null);
            assertTrue(name + " lies outside its array", index >= 0 && index < attrs.length);
            // Dropping the array name and its underscore leaves the attribute name, so Foo_bar in
            // array Foo gives bar.
            String attr = name.substring(array.getName().length() + 1);
            if (attr.startsWith("android_")) assertEquals(name, 0x01, attrs[index] >>> 24);
            else assertEquals(name, R.attr.class.getField(attr).getInt(null), attrs[index]);
        }
    }
}
