// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.semantics;

import io.intino.magritte.lang.model.Node;

public interface Constraint {
	void check(Node node) throws SemanticException;

	interface Component extends Constraint {
		String type();
	}
}
