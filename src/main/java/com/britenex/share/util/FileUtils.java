/*
 * File helpers for byte copying, reading, UTF-8 writing, channel copying and deletion. copyFile
 * and writeFile report the outcome as a message starting "Success" or "Failed!" instead of
 * throwing. readFile returns null on failure, and copyChannel passes IOException to its caller.
 */
package com.britenex.share.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

public final class FileUtils {
	
    /**
     * Copies byte by byte through buffered streams. readByte and the inner catch rethrow
     * IOException as RuntimeException, so the outer catch turns any failure, such as a missing
     * source, into the failure message with the exception text appended.
     */
    public static String copyFile(String sourceFile, String destinationFile){
        BufferedInputStream reader = null;
        OutputStream writer = null;
        String message = "";
        try{
            reader = new BufferedInputStream(new FileInputStream(sourceFile));
            writer = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int next = readByte(reader);
            while(next != -1){
                try{
                    writer.write(next);
                }catch (IOException e){
                    throw new RuntimeException(e.getMessage(), e);
                }
                next = readByte(reader);
            }
            writer.flush();
            message = "Success\nSource database copied to Target";
        }catch(Exception e){
            message = "Failed!\nSource database not copied to Target" + e.getMessage();
        }finally{
            closeQuietly(reader);
            closeQuietly(writer);
        }
        return message;
    }
    /**
     * An absent file counts as deleted, so false means an existing file could not be removed.
     */
    public static boolean deleteFile(File file){
    	if (file.exists())return file.delete();
    	return true;
    }
	private static int readByte(InputStream in){
	    try{
			return in.read();
		}catch (IOException e){
			throw new RuntimeException(e.getMessage(), e);
		}			
	}
	/**
	 * Close errors are swallowed, so one failing close cannot stop the other stream from being
	 * closed.
	 */
	static void closeQuietly(Closeable c){
	    try{
		    if (c != null) {
			    c.close();
		    }
	    }catch (IOException e){
	    	// ignore
	    }
	}
	/**
	 * Returns null for a null or non-file path and on a read error. Otherwise each line, the last
	 * included, ends with the system line separator, and an empty file gives an empty string.
	 */
	public static String readFile(File file){
		String fileContent = null;
		if(file != null && file.isFile()){
	    	StringBuilder builder = new StringBuilder();
	    	try{
	    		BufferedReader br = new BufferedReader(new FileReader(file));
	    		try {
	    		    String line;
					while ((line = br.readLine()) != null) {
					    builder.append(line);
					    builder.append(System.getProperty("line.separator"));
					}
				} finally {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
	    	fileContent = builder.toString();
	    }
	    
		return fileContent;
	}
	/**
	 * Null or empty data and an unwritable external storage root fail before the file is touched.
	 * Any Throwable while creating or writing becomes a "Failed!" message with its text.
	 */
	public static String writeFile(File file, String saveDataString, boolean append){
		String message;
    	if(saveDataString != null && saveDataString.length() > 0){
        	try{
        		if(Environment.getExternalStorageDirectory().canWrite()){
        			if(!file.isFile()){
        				file.createNewFile();
        			}
				    FileOutputStream fOut = new FileOutputStream(file,append);
				    try{
				        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut, "UTF-8");
				        BufferedWriter buffWriter = new BufferedWriter(myOutWriter);
				        buffWriter.write(saveDataString);
				        buffWriter.close();
				    }finally{
				        fOut.close();
				    }
					message =  "Success\nFile "+ "\""+file.getName()+ "\" successfully created. Please check the ["+ file.getPath() + "] folder in SD card";
        		 }else{
           			message =  "Failed!\nFile creation failed. cannot write to SD card";
            	}
        	}catch(Throwable t){
           		message =  "Failed!\nException: " + t.toString();
            }
    	}else{
    		message =  "Failed!\nNothing to write";
    	}
	    return message;
    }
	/**
	 * transferTo can move fewer bytes than asked, so pos advances by each return value until the
	 * whole input size is sent.
	 */
	public static void copyChannel(FileInputStream fis, FileOutputStream fos) throws IOException{
        FileChannel fic = null;
        FileChannel foc = null;
        try{
            fic = fis.getChannel();
            foc = fos.getChannel();
            long size = fic.size();
            long pos = 0;
            while (pos < size) {
                pos += fic.transferTo(pos, size - pos, foc);
            }
        }finally{
            if (fic != null){
                try{
                    fic.close();
                }catch(Throwable t){
                    // still close the output channel before rethrowing
                    if (foc != null)foc.close();
                    throw t;
                }
            }
            if (foc != null)foc.close();
        }
    }

}
