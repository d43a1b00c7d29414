/*
 * Computes an int bit mask of the value kinds a target class can accept, testing in a fixed order:
 * Object, String, primitives, Number subclasses, arrays, then any other class. Primitive and boxed
 * numeric types get the same mask, so int and Integer both yield 2064. Every numeric mask includes
 * bit 2048: for example, 2064 is 2048 plus 16 and 2080 is 2048 plus 32.
 */
package app.template;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps a class to the bit flags of the value kinds it can accept.
 */
class ClassTypeFlags {
    static int getTypeFlags(Class targetType) {
        if (targetType == Object.class) {
            return 522240;
        } else {
            int stringFlags = 8192;
            if (targetType == String.class) {
                return stringFlags;
            } else if (targetType.isPrimitive()) {
                if (targetType == Integer.TYPE) {
                    return 2064;
                } else if (targetType == Long.TYPE) {
                    return 2080;
                } else if (targetType == Double.TYPE) {
                    return 2176;
                } else if (targetType == Float.TYPE) {
                    return 2112;
                } else if (targetType == Byte.TYPE) {
                    return 2052;
                } else if (targetType == Short.TYPE) {
                    return 2056;
                } else if (targetType == Character.TYPE) {
                    return 524288;
                } else {
                    return targetType == Boolean.TYPE ? 16384 : 0;
                }
            } else if (Number.class.isAssignableFrom(targetType)) {
                if (targetType == Integer.class) {
                    return 2064;
                } else if (targetType == Long.class) {
                    return 2080;
                } else if (targetType == Double.class) {
                    return 2176;
                } else if (targetType == Float.class) {
                    return 2112;
                } else if (targetType == Byte.class) {
                    return 2052;
                } else if (targetType == Short.class) {
                    // Other Number subclasses are matched by assignability: BigDecimal subclasses
                    // get 2560, BigInteger subclasses get 2304, and any other subclass, such as
                    // AtomicInteger, falls to 3072.
                    return 2056;
                } else if (BigDecimal.class.isAssignableFrom(targetType)) {
                    return 2560;
                } else {
                    return BigInteger.class.isAssignableFrom(targetType) ? 2304 : 3072;
                }
            } else if (targetType.isArray()) {
                // Every array class gets this mask, whatever its component type.
                return 262144;
            } else {
                // Remaining classes, including interfaces, collect one bit for each listed type
                // they are a supertype of. For Comparable, String, Date and Boolean all match,
                // giving 0x2000|0x1000|0x4000 = 28672, while an unrelated class such as Thread
                // gets 0. Boxed Boolean ends here with 16384, the same as primitive boolean.
                int typeFlags = 0;
                if (targetType.isAssignableFrom(String.class)) {
                    typeFlags = stringFlags;
                }

                if (targetType.isAssignableFrom(Date.class)) {
                    typeFlags |= 0x1000;
                }

                if (targetType.isAssignableFrom(Boolean.class)) {
                    typeFlags |= 0x4000;
                }

                if (targetType.isAssignableFrom(Map.class)) {
                    typeFlags |= 0x8000;
                }

                if (targetType.isAssignableFrom(List.class)) {
                    typeFlags |= 0x10000;
                }

                if (targetType.isAssignableFrom(Set.class)) {
                    typeFlags |= 0x20000;
                }

                // Boxed Character is not a Number, so it lands here, and this bit gives it 524288,
                // matching primitive char.
                if (targetType == Character.class) {
                    typeFlags |= 0x80000;
                }

                return typeFlags;
            }
        }
    }
}
