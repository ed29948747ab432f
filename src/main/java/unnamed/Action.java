package unnamed;

/**
 * A callback run when a component is activated.
 */
public abstract class Action
{
    /**
     * This method is called when the Action is triggered.
     */
    public abstract void execute();
}
