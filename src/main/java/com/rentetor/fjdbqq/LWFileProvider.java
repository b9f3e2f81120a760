/*
 * Adds nothing to FileProvider; it only gives the provider its own class name.
 */
package com.rentetor.fjdbqq;

import android.support.v4.content.FileProvider;

public class LWFileProvider extends FileProvider {
}
