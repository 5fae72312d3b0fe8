package com.britenex.melredor.data;

/**
 * Plain holder filled by CourseRepository.listSchedule. owner is the repository that created it.
 */
public final class CourseRef {

	public int id;
	public int kind;
	public int value;
	
	final CourseRepository owner;

	public CourseRef(CourseRepository ownerinstance) {
		this.owner = ownerinstance;
	}
}
