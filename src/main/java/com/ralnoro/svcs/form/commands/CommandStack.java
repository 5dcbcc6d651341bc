package com.ralnoro.svcs.form.commands;

import com.ralnoro.util.Command;

import java.util.LinkedList;

/**
 * CommandStack class maintains two stacks of commands: one for commands to
 * undo, and one for commands to redo after undo operations have been executed.
 *
 * This class provides functionality to execute commands; and to undo and redo
 * previously executed commands.
 *
 */

public final class CommandStack {
	/**
	 * Both lists keep the most recent command at the front, so addFirst and removeFirst act as
	 * push and pop.
	 */
	private LinkedList<Command> commandStack;
	private LinkedList<Command> redoStack;

	public CommandStack() {
		commandStack = new LinkedList<Command>();
		redoStack = new LinkedList<Command>();
	}


	/**
	 * Executes a command and pushes it into the command stack if it is undoable.
	 * In that case also clears the redo stack.
	 *
	 * @param command the command to execute
	 * @param arg the argument passed to the command
	 */
	public void execute(Command command, Object arg)
	{
		command.execute(arg);
		// Only undoable commands are recorded. A new undoable command clears the redo history,
		// because the undone commands no longer follow from the current state.
		if (command.isUndoable()) {
			commandStack.addFirst(command);
			redoStack.clear();
		}
	}

	/**
	 * Removes the command from the top of the command stack, undoes it, and puts it into the redo stack.
	 *
	 * @return true if a command was undone, or false if the stack was empty
	 */
	public boolean undo()
	{
		if (!canUndo())
			return false;

		// The command moves to the redo stack so that redo can take the same command back.
		Command command = commandStack.removeFirst();
		command.undo();
		redoStack.addFirst(command);

		return true;
	}

	/**
	 * returns true if there is a previous command that can be undone
	 */
	public boolean canUndo()
	{
		if (commandStack.isEmpty())
			return false;

		return true;
	}

	/**
	 * Removes the command from the top of the redo stack, executes it again, and puts it into the command stack.
	 * Commands are executed again without an argument, as every caller executes them.
	 *
	 * @return true if a command was taken from the redo stack, or false if the stack was empty
	 */

	public boolean redo()
	{
		if (!canRedo())
			return false;

		// The most recently undone command is the one taken back, and it returns to the top of the
		// command stack.
		Command command = redoStack.removeFirst();
		command.execute(null);
		commandStack.addFirst(command);

		return true;
	}

	/**
	 * returns true if there is a previous command that can be redone
	 */
	public boolean canRedo()
	{
		if (redoStack.isEmpty())
			return false;

		return true;
	}

}
