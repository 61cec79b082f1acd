// Part of the stand-in trading server (stubs/): a small working replacement for the app's trading server.
package standin;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the trading server: small helpers. The project's data classes mostly have getters
 * only (the app never builds them), so the stand-in fills their private fields by name; their own
 * writeFields does the encoding. Also number encodings and the data files.
 */
final class Wire {
	private Wire() {
	}

	private static Field field(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look further up
			}
		throw new IllegalArgumentException("no field " + name);
	}

	/** Sets the named private fields: set(quote, "bid", 1, "ask", 2). */
	static <T> T set(T target, Object... namesAndValues) {
		try {
			for (int i = 0; i < namesAndValues.length; i += 2)
				field(target.getClass(), (String) namesAndValues[i]).set(target, namesAndValues[i + 1]);
			return target;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) {
		try {
			return (T) field(target.getClass(), name).get(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Completes a request as read from the wire. The app sends whole requests, which are read as
	 * changes; merging one into its empty state adds that state's numbers (OrderFilter's maxCount
	 * starts at -1), so it is merged into a copy of the empty state with its numbers at zero.
	 */
	static void complete(ChangeRequest request) {
		TransferObject zero = (TransferObject) request.newEmpty().clone();
		for (Class<?> c = zero.getClass(); c != ChangeRequest.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getType() == int.class || f.getType() == long.class))
					set(zero, f.getName(), f.getType() == int.class ? (Object) 0 : (Object) 0L);
		request.mergeInto(zero);
	}

	/** Puts the request into the response field that getResponse() returns. */
	static void echo(Object response, Object request) {
		for (Class<?> c = response.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType().isInstance(request)) {
					set(response, f.getName(), request);
					return;
				}
		throw new IllegalArgumentException("no request field in " + response.getClass());
	}

	static MarshalList list(Collection<?> items) {
		MarshalList list = new MarshalList();
		list.addAll(items);
		return list;
	}

	/** A price as Decimal (int) with the given digits after the point. */
	static int dec(double value, int digits) {
		return Decimal.encodeWithPrecision(value, digits, digits);
	}

	/** A price as CompactNumber (long) with the given digits after the point. */
	static long cn(double value, int digits) {
		return CompactNumber.encodeScaled(value, digits, digits);
	}

	static double num(long compact) {
		return CompactNumber.decode(compact);
	}

	/** The object as the wire writes it, to see whether a state changed. */
	static byte[] bytes(Object o) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			new CustomOutput(buffer, 57).writeObject(o);
			return buffer.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean same(Object a, Object b) {
		return a != null && b != null && Arrays.equals(bytes(a), bytes(b));
	}

	/** The data lines of a stand-in data file (comments and blank lines dropped), split at ';'. */
	static List<String[]> rows(Path dir, String file) {
		List<String[]> rows = new ArrayList<>();
		for (String line : lines(dir, file))
			rows.add(line.split(";", -1));
		return rows;
	}

	static List<String> lines(Path dir, String file) {
		try {
			List<String> lines = new ArrayList<>();
			for (String line : Files.readAllLines(dir.resolve(file), StandardCharsets.UTF_8))
				if (!line.trim().isEmpty() && !line.startsWith("#"))
					lines.add(line.trim());
			return lines;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read stand-in data " + dir.resolve(file), e);
		}
	}

	static String text(Path dir, String file) {
		try {
			return new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.US_ASCII);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read stand-in data " + dir.resolve(file), e);
		}
	}
}
