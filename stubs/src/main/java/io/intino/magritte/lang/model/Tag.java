// Stand-in for the language framework that Setql.java imports, written from its calls; not the real framework.
package io.intino.magritte.lang.model;

public enum Tag {
	Instance, Terminal
}
