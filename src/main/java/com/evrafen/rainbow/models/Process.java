/*
 * Wraps a ProcessEntity and adds a display name and a target value. The id, intervention id, type
 * id, description and result are read and written straight through to the entity. Both
 * constructors create an entity, so the delegating accessors work until setProcessEntity swaps it.
 * clone gives an independent copy by cloning the entity as well.
 */
package com.evrafen.rainbow.models;

import com.evrafen.rainbow.models.entity.ProcessEntity;
import com.evrafen.rainbow.models.entity.ProcessType;

public class Process implements Cloneable
{
    private String _name;

    private ProcessEntity _processEntity;

    private int _processTarget;

    /**
     * Media type ids for a process's description and result media, paired with the Process class
     * name in the class_id column of Media rows.
     */
    public static final int DESCRIPTION_PROPERTY = 1;
    public static final int RESULT_PROPERTY = 2;

    public Process()
    {
        _processEntity = new ProcessEntity();
    }

    public Process(ProcessType processType)
    {
        _processEntity = new ProcessEntity();
        // Passes keepOnlyRequired as true; the flag and the type are handed on to the entity's own
        // initialisation.
        initWithProcessType(processType, true);
    }

    public void initWithProcessType(ProcessType processType, boolean keepOnlyRequired)
    {
        this._name = processType.getName();
        _processEntity.initWithProcessType(processType, keepOnlyRequired);
    }

    /**
     * Replaces the backing entity, so later id, description and result calls read from the new
     * one; passing null makes them throw.
     */
    public void setProcessEntity(ProcessEntity processEntity)
    {
        _processEntity = processEntity;
    }

    public ProcessEntity getProcessEntity()
    {
        return _processEntity;
    }

    public int getId()
    {
        return _processEntity.getId();
    }

    public void setId(int id)
    {
        _processEntity.setId(id);
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        this._name = name;
    }

    public int getProcessTarget()
    {
        return _processTarget;
    }

    public void setProcessTarget(int processTarget)
    {
        _processTarget = processTarget;
    }

    public int getInterventionId()
    {
        return _processEntity.getInterventionId();
    }

    public void setInterventionId(int id)
    {
        _processEntity.setInterventionId(id);
    }

    public int getProcessTypeId()
    {
        return _processEntity.getProcessTypeId();
    }

    public void setProcessTypeId(int id)
    {
        _processEntity.setProcessTypeId(id);
    }

    public String getDescription()
    {
        return _processEntity.getDescription();
    }

    public void setDescription(String description)
    {
        _processEntity.setDescription(description);
    }

    public String getResult()
    {
        return _processEntity.getResult();
    }

    public void setResult(String result)
    {
        _processEntity.setResult(result);
    }

    @Override
    public Process clone()
    {
        Process clone = null;

        try
        {
            // Object.clone makes a shallow copy, and since the class implements Cloneable the
            // exception is not thrown here.
            clone = (Process) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace(System.err);
        }

        // Without this step the copy would share the entity, and edits to its description or
        // result would show in the original.
        clone._processEntity = _processEntity.clone();

        return clone;
    }
}
