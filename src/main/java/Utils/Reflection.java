package Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

public class Reflection {

	// The server's CraftBukkit package, e.g. org.bukkit.craftbukkit.v1_20_R1
	private static String getCraftPackage(){
		return Bukkit.getServer().getClass().getPackage().getName();
	}

	// The version part of that package, e.g. v1_20_R1
	private static String getVersion(){
		return getCraftPackage().split("\\.")[3];
	}

	public static Class<?> getCraftClass(String name) throws ClassNotFoundException {
		return Class.forName(getCraftPackage() + "." + name);
	}

	// Internals of 1.17 and newer, by their full name
	public static Class<?> getMinecraftClass(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}

	// Internals of older versions, under net.minecraft.server.<version>
	public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
		return Class.forName("net.minecraft.server." + getVersion() + "." + name);
	}

	// null when the class does not exist
	public static Class<?> getClass(String name){
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException | LinkageError e) {
			return null;
		}
	}

	public static Field getField(Field field){
		field.setAccessible(true);
		return field;
	}

	public static Object getValue(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
		return findField(object.getClass(), name).get(object);
	}

	public static void setValue(Object object, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
		findField(object.getClass(), name).set(object, value);
	}

	// The method of the object's class or a superclass, null when there is none
	public static Method getMethod(Object object, String name, Class<?>... parameters){
		for(Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()){
			try {
				Method method = clazz.getDeclaredMethod(name, parameters);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		return null;
		
	}

	private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
		for(Class<?> c = clazz; c != null; c = c.getSuperclass()){
			try {
				return getField(c.getDeclaredField(name));
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(clazz.getName() + "." + name);
		
	}

}
