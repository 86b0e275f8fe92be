/*
 * Groups one damage record: a DisasterEntity holding the id, intervention link, room ids, comments
 * and dimensions, plus three lists of building, furniture and equipment services and a name kept
 * outside the entity. Most accessors forward to the current entity, so replacing it with setEntity
 * changes what they all return. clone makes a copy whose entity and list objects are its own, so
 * services can be added or removed in the copy without changing the source.
 */
package com.evrafen.rainbow.models;

import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.DisasterEntity;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Disaster implements Serializable, Cloneable
{
	public static final int PICS_PROPERTY = 1;

	private DisasterEntity _entity;
	private List<BuildingService> _buildingServices;
	private List<FurnitureService> _furnitureServices;
	private List<EquipmentService> _equipmentServices;

	/**
	 * The name is kept outside the entity, so the object returned by getEntity() does not carry
	 * it.
	 */
	private String _name;

	{
		// The instance initializer runs before any constructor body, so every Disaster starts with
		// a fresh entity and three empty lists rather than null.
		this._entity = new DisasterEntity();
		this._buildingServices = new ArrayList<>();
		this._furnitureServices = new ArrayList<>();
		this._equipmentServices = new ArrayList<>();
	}

	public Disaster()
	{

	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		this._name = name;
	}

	public DisasterEntity getEntity()
	{
		return _entity;
	}

	public void setEntity(DisasterEntity entity)
	{
		this._entity = entity;
	}

	/**
	 * The id and the other scalar accessors below read and write whatever _entity currently holds,
	 * so they need a non-null entity. After setEntity, they refer to the new entity.
	 */
	public int getId()
	{
		return _entity.getId();
	}

	public void setId(int id)
	{
		_entity.setId(id);
	}

	public int getInterventionId()
	{
		return _entity.getInterventionId();
	}

	public void setInterventionId(int interventionId)
	{
		_entity.setInterventionId(interventionId);
	}

	public String getComment()
	{
		return _entity.getComment();
	}

	public void setComment(String comment)
	{
		_entity.setComment(comment);
	}

	public int getRoomLocationId()
	{
		return _entity.getRoomLocationId();
	}

	public void setRoomLocationId(int roomLocationId)
	{
		_entity.setRoomLocationId(roomLocationId);
	}

	public int getRoomTypeId()
	{
		return _entity.getRoomTypeId();
	}

	public void setRoomTypeId(int roomTypeId)
	{
		_entity.setRoomTypeId(roomTypeId);
	}

	public String getPicturesComment()
	{
		return _entity.getPicturesComment();
	}

	public void setPicturesComment(String picturesComment)
	{
		_entity.setPicturesComment(picturesComment);
	}

	public Double getLength()
	{
		return _entity.getLength();
	}

	public void setLength(Double length)
	{
		_entity.setLength(length);
	}

	public Double getWidth()
	{
		return _entity.getWidth();
	}

	public void setWidth(Double width)
	{
		_entity.setWidth(width);
	}

	public Double getHeight()
	{
		return _entity.getHeight();
	}

	public void setHeight(Double height)
	{
		_entity.setHeight(height);
	}

	/**
	 * Getters return the live lists, so adding to a returned list changes this Disaster. Setters
	 * keep the caller's list object itself instead of copying it.
	 */
	public List<BuildingService> getBuildingServices()
	{
		return _buildingServices;
	}

	public void setBuildingServices(List<BuildingService> buildingServices)
	{
		this._buildingServices = buildingServices;
	}

	public List<FurnitureService> getFurnitureServices()
	{
		return _furnitureServices;
	}

	public void setFurnitureServices(List<FurnitureService> furnitureServices)
	{
		this._furnitureServices = furnitureServices;
	}

	public List<EquipmentService> getEquipmentServices()
	{
		return _equipmentServices;
	}

	public void setEquipmentServices(List<EquipmentService> equipmentServices)
	{
		this._equipmentServices = equipmentServices;
	}

	@Override
	public Disaster clone()
	{
		Disaster clone = null;

		try
		{
			// Object.clone copies every field shallowly, _name included. The lines after it
			// replace the entity and list references that would otherwise be shared.
			clone = (Disaster) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace(System.err);
		}

		// The entity is replaced by the result of its own clone(), and each list by a new
		// ArrayList with the same elements. Adding or removing services in the copy leaves the
		// source lists unchanged, but the service objects themselves are still shared between the
		// two.
		clone._entity = this._entity.clone();
		clone._buildingServices = new ArrayList<BuildingService>(this._buildingServices);
		clone._furnitureServices = new ArrayList<FurnitureService>(this._furnitureServices);
		clone._equipmentServices = new ArrayList<EquipmentService>(this._equipmentServices);

		return clone;
	}
}
