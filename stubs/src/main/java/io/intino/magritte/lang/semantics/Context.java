// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.semantics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Context {
	private final List<String> types;
	private final List<Constraint> constraints = new ArrayList<>();
	private final List<Assumption> assumptions = new ArrayList<>();
	private String layer;
	private String file;
	private int line;
	private String description;

	public Context(String... types) {
		this.types = Arrays.asList(types);
	}

	public Context has(Constraint... constraints) {
		this.constraints.addAll(Arrays.asList(constraints));
		return this;
	}

	public Context assume(Assumption... assumptions) {
		this.assumptions.addAll(Arrays.asList(assumptions));
		return this;
	}

	public Context doc(String layer, String file, int line, String description) {
		this.layer = layer;
		this.file = file;
		this.line = line;
		this.description = description;
		return this;
	}

	public List<String> types() {
		return types;
	}

	public List<Constraint> constraints() {
		return constraints;
	}

	public List<Assumption> assumptions() {
		return assumptions;
	}

	public String layer() {
		return layer;
	}

	public String file() {
		return file;
	}

	public int line() {
		return line;
	}

	public String description() {
		return description;
	}
}
