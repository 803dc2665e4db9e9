/*
 * Turns request parameters from a map into comparable name/value pairs and gives them ordering,
 * equality and hashing. fromMap is the entry point. compareTo sorts by name and then by value,
 * while equals and hashCode also include the file field.
 */
package com.raldalin.xcaimi.http;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Name and value pair of a request parameter.
 */
public class PostParameter implements Serializable,Comparable {
	String name;
	private File file = null;
	String value;

	public PostParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public static PostParameter[] fromMap(Map nvPairs) {
		PostParameter[] params = null;

		// A null or empty map yields null, not an empty array, so callers must check for it.
		if (nvPairs != null && nvPairs.size() > 0) {
			List parsedParams = new ArrayList();

			Set set = nvPairs.entrySet();
			for (Iterator iter = set.iterator(); iter.hasNext();) {
				Map.Entry element = (Map.Entry) iter.next();
				if (element != null) {
					// String.valueOf turns a null value into the text "null", and a key that is
					// not a String fails the cast with a ClassCastException.
					parsedParams.add(new PostParameter((String) element
							.getKey(), String.valueOf(element.getValue())));
				}
			}

			int size = parsedParams.size();
			if (size > 0) {
				params = new PostParameter[size];
				parsedParams.toArray(params);
			}
		}

		return params;

	}

	/**
	 * if compareTo returns 0, the elements are equal.
	 */
	@Override
	public int compareTo(Object o) {
		PostParameter that = (PostParameter) o;
		int compared;
		// For example, ("a","2") sorts before ("b","1"), and ("a","1") sorts before ("a","2").
		compared = this.name.compareTo(that.name);
		if (0 == compared) {
			compared = this.value.compareTo(that.value);
		}
		return compared;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (o instanceof PostParameter) {
			PostParameter that = (PostParameter) o;
			return (this.file != null ? this.file.equals(that.file)
					: that.file == null)
					&& this.name.equals(that.name)
					&& this.value.equals(that.value);
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = this.name.hashCode();
		result = 31 * result + this.value.hashCode();
		// Uses the same three fields as equals, so equal parameters get the same hash.
		result = 31 * result + (file != null ? file.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PostParameter{" + "name='" + name + '\'' + ", value='" + value
				+ '\'' + ", file=" + file + '}';
	}
}
