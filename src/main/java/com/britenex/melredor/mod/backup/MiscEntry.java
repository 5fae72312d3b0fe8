package com.britenex.melredor.mod.backup;

/**
 * Holds one ztbl1 row while it is being restored. zint7 is kept as text, as the table stores it.
 */
final class MiscEntry
{
	final DatabaseBackup owner;
	public long rowId;
	public String text1 = "";
	public String int7 = "";
	public int int1;
	public int int2;
	public long int3;
	public long int4;
	public long int5;
	public int int6;
	public String text2 = "";

	public MiscEntry(DatabaseBackup owner)
	{
		this.owner = owner;
	}
}
