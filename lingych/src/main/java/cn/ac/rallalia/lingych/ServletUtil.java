/*
 * Runs a query on a remote servlet by appending the URL-encoded query to a base URL and reading
 * back one serialized CachedRowSet. The last result is kept so close() can release it.
 */
package cn.ac.rallalia.lingych;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

public class ServletUtil {
	/**
	 * Base address, which the vcg.servlet system property can override; the encoded query is
	 * appended to its end.
	 */
	private static String servlet = System.getProperty("vcg.servlet", "http://vcg.example:8080/ServletVCG/search?QUERY=");
	// The answer is read only as a row set and the values that its rows hold.
	private static final ObjectInputFilter rowSetClasses = ObjectInputFilter.Config.createFilter(
			"java.lang.*;java.math.*;java.sql.*;java.util.*;javax.sql.rowset.**;com.sun.rowset.**;!*");
	private CachedRowSet crs;

	CachedRowSet servletQuery(String query) throws SQLException {
		try {
			System.out.println("[Query]" + query);
			// URLEncoder turns spaces into '+' and a literal plus into %2B, so the replace
			// rewrites only spaces; for example 'chr1 gene' becomes chr1%20gene.
			query = URLEncoder.encode(query, StandardCharsets.UTF_8).replace("+", "%20");
			URL url = new URL(servlet + query);
			URLConnection urlcon = url.openConnection();
			urlcon.connect();
			try (ObjectInputStream ois = new ObjectInputStream(
					urlcon.getInputStream())) {
				// Set before readObject, the filter allows the listed packages and rejects every
				// other class.
				ois.setObjectInputFilter(rowSetClasses);
				crs = (CachedRowSet)(ois.readObject());
			}
		} catch (MalformedURLException e) {
			// URL, I/O and class-lookup failures all reach the caller as SQLException, with the
			// cause attached.
			throw new SQLException(e);
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		} catch (IOException e) {
			throw new SQLException(e);
		}
		return crs;
	}

	void close() {
		if (crs != null) {
			try {
				crs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
