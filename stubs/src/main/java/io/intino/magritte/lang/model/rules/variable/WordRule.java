// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model.rules.variable;

import io.intino.magritte.lang.model.Rule;

import java.util.List;

public class WordRule implements Rule {
	private final List<String> words;

	public WordRule(List<String> words) {
		this.words = words;
	}

	public boolean accept(List<?> values) {
		return words.containsAll(values);
	}
}
