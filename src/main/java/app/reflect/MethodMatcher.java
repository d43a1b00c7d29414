/*
 * Finds one method by name and parameter classes while bytecode methods are visited, comparing
 * each JVM argument descriptor with the expected Class names. visitMethod receives each method's
 * access flags, name and descriptor, and stores a ComponentHolder for the first method whose
 * argument count and types all match. markIfTargetClass separately sets the matched flag when a
 * visited class name equals the descriptor of SerializedSample. getParameterNames reads
 * comma-separated names from the stored holder and returns an empty array until a match has names
 * available.
 */
package app.reflect;

import annotations.SerializedSample;

import com.alibaba.fastjson.util.ASMUtils;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class MethodMatcher {
    /**
     * Descriptor string from ASMUtils.desc; markIfTargetClass compares visited class names against
     * it exactly.
     */
    private static String targetClassName = ASMUtils.desc(SerializedSample.class);

    private final String methodName;
    private final Class<?>[] parameterTypes;
    private static final Map<String, String> PRIMITIVE_DESCRIPTORS = new HashMap<String, String>() {
        {
            put("int", "I");
            put("boolean", "Z");
            put("byte", "B");
            put("char", "C");
            put("short", "S");
            put("float", "F");
            put("long", "J");
            put("double", "D");
        }
    };

    protected boolean matched;
    protected ComponentHolder methodInfo;

    public MethodMatcher(String name, Class<?>[] parameterTypes) {
        this.methodName = name;
        this.parameterTypes = parameterTypes;
        this.methodInfo = null;
    }

    // parameter types comparator
    private boolean matchesDescriptor(TypeDescriptor descriptor, String parameterClassName) {
        // Rebuilds the name Class.getName gives arrays: each trailing "[]" adds '[', then a
        // primitive letter or L<name>; is appended, so "int[][]" becomes "[[I" and
        // "java.lang.String[]" becomes "[Ljava.lang.String;". Non-array names are compared
        // unchanged.
        String targetTypeName = descriptor.getClassName();
        StringBuilder prefix = new StringBuilder();

        // 处理数组维度
        while (targetTypeName.endsWith("[]")) {
            targetTypeName = targetTypeName.substring(0, targetTypeName.length() - 2);
            prefix.append('[');
        }

        if (prefix.length() == 0) {
            return targetTypeName.equals(parameterClassName);
        }

        // 生成数组描述符
        if (PRIMITIVE_DESCRIPTORS.containsKey(targetTypeName)) {
            prefix.append(PRIMITIVE_DESCRIPTORS.get(targetTypeName));
        } else {
            prefix.append('L').append(targetTypeName).append(';');
        }

        return prefix.toString().equals(parameterClassName);
    }

    public String[] getParameterNames() {
        return (methodInfo != null && methodInfo.namesAvailable)
                ? methodInfo.getNames().split(",")
                : new String[0];
    }

    public boolean isMatched() {
        return this.matched;
    }

    public void markIfTargetClass(String currentClassName) {
        if (MethodMatcher.targetClassName.equals(currentClassName)) {
            matched = true;
        }
    }

    protected ComponentHolder visitMethod(int access, String name, String desc) {
        // Only the first matching method is recorded; once methodInfo is set, every later visit
        // returns null.
        if (this.methodInfo != null || !name.equals(this.methodName)) {
            return null;
        }

        // 检查方法签名是否匹配
        TypeDescriptor[] argTypes = TypeDescriptor.getArgumentTypes(desc);

        // 在字节码中，long和double类型占用2个槽位
        // 计算方法参数列表占用的槽位数量
        int shift = 0;
        for (TypeDescriptor argType : argTypes) {
            String typeName = argType.getClassName();
            if (typeName.equals("long") || typeName.equals("double")) {
                shift++;
            }
        }

        if (argTypes.length != parameterTypes.length) {
            return null;
        }

        for (int i = 0; i < argTypes.length; i++) {
            TypeDescriptor value = argTypes[i];
            Class<?> expectTypeValue = parameterTypes[i];
            // 检查参数类型
            if (!this.matchesDescriptor(value, expectTypeValue.getName())) {
                return null;
            }
        }

        // The first value is 0 for static methods and 1 otherwise, since an instance method holds
        // this in slot 0; the second counts argument slots, e.g. (JD)V gives 2 arguments + 2 extra
        // = 4.
        this.methodInfo = new ComponentHolder(Modifier.isStatic(access) ? 0 : 1, argTypes.length + shift);
        return this.methodInfo;
    }
}
