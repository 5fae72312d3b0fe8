/*
 * Holds one att row while restoreXml parses it; every field starts at zero or empty text, so
 * columns missing from the XML keep those defaults.
 */
package com.britenex.melredor.mod.backup;

final class AttachmentEntry
{
	final DatabaseBackup owner;
	public long rowId;			
	public int objectType;	  
	public long objectId;	  
	public int docType;	
	public String cpId;	  
	public String uri;	  
	public String content; 
	public String primaryText;
	public String secondaryText;
	
	public AttachmentEntry(DatabaseBackup owner)
	{
		this.owner = owner;
		rowId = 0;
		objectType = 0;
		objectId = 0;
		docType = 0;
		cpId = "";
		uri = "";
		content = "";
		primaryText = "";
		secondaryText = "";
	}
}
