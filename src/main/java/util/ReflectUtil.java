/*
 * Finds a method by name and exact parameter types by walking up the class chain, then calls it
 * with access checks turned off. Every failure ends in null.
 */
package util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Method findMethod(Object target, String methodName, Class<?>... params) {
        Class<?> clazz = target.getClass();
        // getDeclaredMethod sees private methods but not inherited ones, hence the walk. The walk
        // stops before Object, so methods declared only on Object are never found.
        while (clazz != Object.class) {
            try {
                // Types must match exactly: int.class and Integer.class are different.
                return clazz.getDeclaredMethod(methodName, params);
            }catch (Exception e){
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] paramClasses, Object[] paramValues) {
        Method method = findMethod(target, methodName, paramClasses);
        if (method != null) {
            try {
                method.setAccessible(true);
                // A null return can mean a void method, a null result or a caught failure.
                return method.invoke(target, paramValues);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
