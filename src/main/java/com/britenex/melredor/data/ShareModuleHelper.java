/*
 * A final subclass of BaseModuleHelper in this package that adds no members.
 */
package com.britenex.melredor.data;

public final class ShareModuleHelper extends com.britenex.share.mod.helper.BaseModuleHelper {}
