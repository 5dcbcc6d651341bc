/* Stand-in for the platform type com.ralnoro.datatypes.InputFileType: the data type of a file to read. */
package com.ralnoro.datatypes;

/**
 * The path of a file to read (see the file rules of the output type too).
 */
public class InputFileType extends FileType {

    public static final InputFileType DEFAULT_INSTANCE = new InputFileType();

    InputFileType() {
        super("InputFile");
    }
}
