// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model;

import java.util.List;

public interface Rule {
	boolean accept(List<?> values);
}
