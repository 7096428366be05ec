// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model.rules;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

public class Size implements Rule {
	private final int min;
	private final int max;

	public Size(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public boolean accept(List<?> values) {
		return values.size() >= min && values.size() <= max;
	}
}
