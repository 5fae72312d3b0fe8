/*
 * Holds one attendance summary row: a type and its counts.
 */
package com.britenex.melredor.data;

public final class CourseRef {

	public int type;
	public int count;
	public int completed;
	
	final CourseRepository owner;

	public CourseRef(CourseRepository ownerinstance) {
		this.owner = ownerinstance;
	}
}
