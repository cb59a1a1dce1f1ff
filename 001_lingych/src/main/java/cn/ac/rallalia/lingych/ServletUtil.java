package cn.ac.rallalia.lingych;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

public class ServletUtil {
	private static String servlet = System.getProperty("vcg.servlet", "http://vcg.example:8080/ServletVCG/search?QUERY=");
	private CachedRowSet crs;

	CachedRowSet servletQuery(String query) {
		try {
			System.out.println("[Query]" + query);
			query = query.replaceAll(" ", "%20");
			URL url = new URL(servlet + query);
			URLConnection urlcon = url.openConnection();
			urlcon.connect();
			ObjectInputStream ois = new ObjectInputStream(
					urlcon.getInputStream());
			crs = (CachedRowSet)(ois.readObject());
			ois.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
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
