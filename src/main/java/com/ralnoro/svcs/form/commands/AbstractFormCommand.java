package com.ralnoro.svcs.form.commands;

import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.util.AbstractCommand;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.ComponentLogFactoryInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.util.Locale;

/**
 * The abstract command for all form based commands.
 */
public abstract class AbstractFormCommand extends AbstractCommand
	{

	private static final long serialVersionUID = -6327801152097533235L;
	
	/**
	 *  used to indicate whether the command was successful and that the state has changed
	 */
	public static final int SUCCESS = 1;
	/**
	 * used to indicate that the command failed and no state has changed
	 */
	public static final int ERROR = 2;
	/**
	 * used to indicate that the command succeeded but that no state has changed
	 */
	public static final int NO_CHANGE = 3;
		
	private Object state;
	/**
	 * the prompt storage containing the prompts that will be updated
	 */
	protected PromptStorage promptStorage;
	/**
	 * the result of the execution. 
	 */
	private int executeState;
	private CommonLoggerInterface logger = null;
	protected LoggerFactoryInterface factory = null;
	
	
	/**
	 * the locale that will be used for each of the commands
	 */
	protected Locale locale;
	
	/**
	 * Constructor to create the AbstractFormCommand.
	 * 
	 * @param promptStorage the prompt storage object that the prompts are stored in.
	 * @param locale the locale used by the command.
	 */
	public AbstractFormCommand(PromptStorage promptStorage,
							Locale locale)
		{
		
		// Until execute runs, the command reports NO_CHANGE, so a command that was never executed
		// reads as having changed nothing.
		executeState = NO_CHANGE;
		this.promptStorage = promptStorage;
		this.locale = locale;
		}
	

	
	
	public Object clone() throws CloneNotSupportedException {
    	
    	return null;
    }
	
	public void execute(Object arg)
		{
		// Each call replaces the stored result, so getExecuteState reflects only the most recent
		// execution.
		executeState = performCommand(arg);
		}
	
	
	/**
	 * Implementations return one of SUCCESS, ERROR or NO_CHANGE, which becomes the value of
	 * getExecuteState.
	 */
	protected abstract int performCommand(Object arg);
	/**
	 * Gets the state of the command after the execute has been running. 
	 * This will be one of: SUCCESS, ERROR, or NO_CHANGE.
	 * 
	 * @return state value indicating the result of the command. 
	 */
	public int getExecuteState()
		{
		return executeState;
		}
	
	
	/**
	 * Because this returns false, CommandStack runs these commands but never records them for undo
	 * or redo.
	 */
	public boolean isUndoable()
		{
		return false;
		}	
	
	/**
	 * Does nothing; form commands are not undoable.
	 */
	public void undo()
		{
		}

    protected final CommonLoggerInterface getLogger() {
        // The logger is built once, on first use, and then reused. The factory is taken from the
        // prompt values only when they implement ComponentLogFactoryInterface; otherwise the
        // current factory field is used, null unless a subclass set it.
        if (null == logger) {
            // Use the logger factory of the prompt values when they provide one.
            if (null != promptStorage && null != promptStorage.promptValues &&
                    promptStorage.promptValues instanceof ComponentLogFactoryInterface) {
                
                ComponentLogFactoryInterface clf = (ComponentLogFactoryInterface)promptStorage.promptValues;
                factory = clf.getLoggerFactory();
            }
            logger = LoggerRepository2.getLogger(this.getClass().getName(), factory);
        }
        return logger;
    }
    	
	}
