/* Stand-in for the platform type com.ralnoro.datatypes.OutputFileType: the data type of a file to write. */
package com.ralnoro.datatypes;

/**
 * The path of a file to write.
 */
public class OutputFileType extends FileType {

    public static final OutputFileType DEFAULT_INSTANCE = new OutputFileType();

    OutputFileType() {
        super("OutputFile");
    }
}
