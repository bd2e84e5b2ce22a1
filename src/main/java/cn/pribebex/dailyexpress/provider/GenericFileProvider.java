/*
 * Declares an empty subclass of androidx FileProvider with inherited behaviour only.
 */
package cn.pribebex.dailyexpress.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
