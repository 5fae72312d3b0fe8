/*
 * Subclass of DocsApiClient whose constructor only gives the inherited results field an empty
 * ArrayList.
 */
package com.britenex.melredor.mod.csvimport;

import com.share.mod.googleapi.DocsApiClient;

import java.util.ArrayList;

public final class SpreadsheetListResult extends DocsApiClient {
	public SpreadsheetListResult() {
		results = new ArrayList();
	}
}
