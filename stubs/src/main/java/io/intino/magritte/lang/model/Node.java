// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// A model node as the compiler hands it to constraints and assumptions; its type is the definition's name in the catalog.
public class Node {
	private final String type;
	private final List<Node> components = new ArrayList<>();
	private final Map<String, List<Object>> parameters = new LinkedHashMap<>();
	private final Set<Tag> flags = EnumSet.noneOf(Tag.class);
	private String stashNodeName;

	public Node(String type) {
		this.type = type;
	}

	public Node has(Node... components) {
		this.components.addAll(Arrays.asList(components));
		return this;
	}

	public Node with(String parameter, Object... values) {
		parameters.put(parameter, Arrays.asList(values));
		return this;
	}

	public String type() {
		return type;
	}

	public List<Node> components() {
		return components;
	}

	public Map<String, List<Object>> parameters() {
		return parameters;
	}

	public Set<Tag> flags() {
		return flags;
	}

	public String stashNodeName() {
		return stashNodeName;
	}

	public void stashNodeName(String stashNodeName) {
		this.stashNodeName = stashNodeName;
	}
}
