/*
 * Serves six reference lists (room types, room locations, identifications, materials, services and
 * equipments) to the UI as LiveData read from the DAO, and refreshes their stored rows from the
 * server at most about once a day. Every getter first calls checkNeedsUpdate(), which asks
 * RequestRoom for the lists when the shared timestamp is unset or older than 24 hours and a
 * connection exists. onGetListResult() then inserts each non-null list on its own new thread and
 * records the time back on the main thread. Each LiveData is fetched from the DAO once per
 * instance and handed out again on later calls.
 */
package com.evrafen.rainbow.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.database.Dao.DisasterDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.entity.Equipment;
import com.evrafen.rainbow.models.entity.Identification;
import com.evrafen.rainbow.models.entity.Material;
import com.evrafen.rainbow.models.entity.RoomLocation;
import com.evrafen.rainbow.models.entity.RoomType;
import com.evrafen.rainbow.models.entity.Service;
import com.evrafen.rainbow.models.request.GetListResponse;
import com.evrafen.rainbow.request.RequestRoom;
import com.evrafen.rainbow.utils.UtilsTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoomViewModel extends AndroidViewModel {

    private static final String TAG = RoomViewModel.class.getSimpleName();
    /**
     * Each list field is filled on the first call of its getter and kept for the life of this
     * instance, so repeated calls return the same LiveData object.
     */
    private LiveData<List<RoomType>> _roomTypes;
    private LiveData<List<RoomLocation>> _roomLocations;
    private LiveData<List<Identification>> _identifications;
    private LiveData<List<Material>> _materials;
    private LiveData<List<Equipment>> _equipments;
    private LiveData<List<Service>> _services;

    private RequestRoom _requestRoom = new RequestRoom();
    private DisasterDao _dao;

    /**
     * Static, so every RoomViewModel in the process shares it; -1 means no insert has finished
     * yet. It is set only in the insert callbacks, not when a request is sent, so every getter
     * call made before the first insert completes passes the check again and, if online, starts
     * another request.
     */
    private static long _lastUpdateTime = -1;


    public RoomViewModel(Application application) {
        super(application);
        _dao = PolygonDatabase.getInstance(application).disasterDao();
    }

    /**
     * On renvoie un {@link LiveData}, ainsi si quelque chose est modifié
     * dans la source de données, le LiveData est modifié.
     */
    public LiveData<List<RoomType>> getRoomTypes() {
        checkNeedsUpdate();
        if (_roomTypes == null)
            _roomTypes = _dao.getRoomTypes();
        return _roomTypes;
    }

    public LiveData<List<RoomLocation>> getRoomLocations() {
        checkNeedsUpdate();
        if (_roomLocations == null)
            _roomLocations = _dao.getRoomLocations();
        return _roomLocations;
    }

    public LiveData<List<Identification>> getIdentifications() {
        checkNeedsUpdate();
        if (_identifications == null)
            _identifications = _dao.getIdentifications();
        return _identifications;
    }

    public LiveData<List<Material>> getMaterials() {
        checkNeedsUpdate();
        if (_materials == null)
            _materials = _dao.getMaterials();
        return _materials;
    }

    public LiveData<List<Service>> getServices() {
        checkNeedsUpdate();
        if (_services == null)
            _services = _dao.getServices();
        return _services;
    }

    public LiveData<List<Equipment>> getEquipments() {
        checkNeedsUpdate();
        if (_equipments == null)
            _equipments = _dao.getEquipments();
        return _equipments;
    }

    /**
     * Runs on each getter call; when offline nothing is requested and the getters still return
     * whatever the DAO already holds.
     */
    private void checkNeedsUpdate() {
        if (needsUpdate() && UtilsTools.isConnexionAvailabe(getApplication())) {
            _requestRoom.getList(this::onGetListResult);

        }

    }

    private void onGetListResult(GetListResponse response) {

        // A null response leaves the timestamp unchanged, so the next getter call tries again.
        if (response != null) {
            if (response.getRoomTypes() != null) {

                // Each list is inserted independently: subscribeOn moves the DAO call onto a new
                // thread, and observeOn brings the returned id array back to the main thread for
                // the timestamp and log. Whichever insert finishes first marks all six lists as
                // fresh.
                Observable.fromCallable(() -> _dao.addAllRoomTypes(response.getRoomTypes()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(ids -> {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG, "List des id des RoomTypes ajoutés : " + Arrays.toString(ids));
                        });
            }
            if (response.getRoomLocations() != null) {

                Observable.fromCallable(() -> _dao.addAllRoomLocations(response.getRoomLocations()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(ids -> {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG, "List des id des RoomLocation ajoutés: " + Arrays.toString(ids));
                        });

            }
            if (response.getIdentifications() != null) {

                Observable.fromCallable(() -> _dao.addAllIdentifications(response.getIdentifications()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(ids -> {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG, "List des id des Identification ajoutés: " + Arrays.toString(ids));
                        });

            }
            if (response.getMaterials() != null) {
                Observable.fromCallable(() -> _dao.addAllMaterials(response.getMaterials()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(ids -> {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG, "List des id des Material ajoutés: " + Arrays.toString(ids));
                        });
            }
            if (response.getServices() != null) {
                Observable.fromCallable(() -> _dao.addAllServices(response.getServices()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(ids -> {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG, "List des id des Service ajoutés: " + Arrays.toString(ids));
                        });
            }
            if (response.getEquipments() != null) {

                // Before inserting, an extra equipment with id Equipment.OTHER and the localized
                // R.string.material_other name is appended to the server's list, so the stored
                // equipments include that choice whenever the server sends any. The append runs on
                // the background thread and changes the response's own list.
                Observable.fromCallable(() -> {
                            Equipment equipment = new Equipment(getApplication().getString(R.string.material_other));
                            equipment.setId(Equipment.OTHER);
                            response.getEquipments().add(equipment);
                            return _dao.addAllEquipments(response.getEquipments());
                        }
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(ids -> {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG, "List des id des Equipment ajoutés: " + Arrays.toString(ids));
                        });
            }
        }
    }

    /**
     * Renvoie true si le dernier update date de plus de 24h, ou que _lastUpdateTime == -1
     */
    private static boolean needsUpdate() {
        // 24 hours is 86,400,000 ms. With the last insert at 08:00, a call at 09:00 the next day
        // gives 25 h = 90,000,000 ms, which is greater, so a refresh is due; at 07:00 the next day
        // (23 h) it is not. The strict > keeps exactly 24 h counted as fresh.
        if (_lastUpdateTime == -1
                || System.currentTimeMillis() - _lastUpdateTime > TimeUnit.HOURS.toMillis(24)) {
            return true;
        }
        return false;
    }




}
