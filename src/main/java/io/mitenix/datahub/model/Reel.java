/*
 * Reel is a graph layer that holds five references: an entity, a tank message and three
 * attributes. Each reference is read and written through fluent accessors. The framework reads
 * these references out through variables$ and restores them from stored values through load$. It
 * reassigns them through set$, which looks each target up again in the graph by its id.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class Reel extends Layer implements io.mitenix.magritte.framework.tags.Component, io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * Any of the five reference fields may be null; variables$ exports a null field as an empty
	 * list rather than as a list holding null.
	 */
	protected Entity entity;
	protected Datalake.Tank.Message tank;
	protected Attribute signals;
	protected Attribute groupSource;
	protected Attribute entitySource;
	
	public Reel(Node node) {
		super(node);
	}
	
	public Entity entity() {
		return entity;
	}
	
	public Datalake.Tank.Message tank() {
		return tank;
	}
	
	public Attribute signals() {
		return signals;
	}
	
	public Attribute groupSource() {
		return groupSource;
	}
	
	public Attribute entitySource() {
		return entitySource;
	}
	
	/**
	 * Each setter returns this so calls can be chained, as in reel.entity(e).tank(t).
	 */
	public Reel entity(Entity value) {
		this.entity = value;
		return this;
	}
	
	public Reel tank(Datalake.Tank.Message value) {
		this.tank = value;
		return this;
	}
	
	public Reel signals(Attribute value) {
		this.signals = value;
		return this;
	}
	
	public Reel groupSource(Attribute value) {
		this.groupSource = value;
		return this;
	}
	
	public Reel entitySource(Attribute value) {
		this.entitySource = value;
		return this;
	}
	
	/**
	 * Builds the map in a fixed order: entity, tank, signals, groupSource, entitySource. A set
	 * field becomes a fresh one-element list and an unset one an empty list, so with only tank set
	 * the result is entity=[], tank=[t], signals=[], groupSource=[], entitySource=[].
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("entity", entity != null ? new ArrayList<>(Collections.singletonList(entity)) : Collections.emptyList());
		map.put("tank", tank != null ? new ArrayList<>(Collections.singletonList(tank)) : Collections.emptyList());
		map.put("signals", signals != null ? new ArrayList<>(Collections.singletonList(signals)) : Collections.emptyList());
		map.put("groupSource", groupSource != null ? new ArrayList<>(Collections.singletonList(groupSource)) : Collections.emptyList());
		map.put("entitySource", entitySource != null ? new ArrayList<>(Collections.singletonList(entitySource)) : Collections.emptyList());
		return map;
	}
	
	/**
	 * The superclass runs first, then the name is matched case-insensitively, so "Tank" fills tank
	 * too. The field keeps the first element of the loader's result, and an unmatched name changes
	 * no field.
	 */
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if(name.equalsIgnoreCase("entity")) entity = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Entity.class, this).get(0);
		else if(name.equalsIgnoreCase("tank")) tank = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Datalake.Tank.Message.class, this).get(0);
		else if(name.equalsIgnoreCase("signals")) signals = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Attribute.class, this).get(0);
		else if(name.equalsIgnoreCase("groupSource")) groupSource = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Attribute.class, this).get(0);
		else if(name.equalsIgnoreCase("entitySource")) entitySource = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Attribute.class, this).get(0);
	}
	
	/**
	 * values must hold at least one element. A null first element clears the field; otherwise the
	 * passed layer's id is used to load the node from this layer's graph, viewed as the field's
	 * type, instead of storing the passed object.
	 */
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if(name.equalsIgnoreCase("entity")) entity = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Entity.class) : null;
		else if(name.equalsIgnoreCase("tank")) tank = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Datalake.Tank.Message.class) : null;
		else if(name.equalsIgnoreCase("signals")) signals = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Attribute.class) : null;
		else if(name.equalsIgnoreCase("groupSource")) groupSource = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Attribute.class) : null;
		else if(name.equalsIgnoreCase("entitySource")) entitySource = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Attribute.class) : null;
	}
	
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
	
}
