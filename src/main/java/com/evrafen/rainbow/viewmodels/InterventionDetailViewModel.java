/*
 * Holds the intervention a screen is working on, plus the selected process and disaster, and runs
 * every database read and write for them through DAOs from one shared database. Only the
 * intervention's id goes into the SavedStateHandle; the constructor calls restore() to reload the
 * row, so the selection survives process recreation. The process, disaster and hybrid-intervention
 * getters all use the current intervention's id, so setCurrentIntervention or a successful restore
 * must come first, or they return null. Writes run on a fresh thread, report back on the main
 * thread and return a Disposable the caller may keep.
 */
package com.evrafen.rainbow.viewmodels;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.evrafen.rainbow.database.Dao.DisasterDao;
import com.evrafen.rainbow.database.Dao.InterventionDao;
import com.evrafen.rainbow.database.Dao.NewInterventionDao;
import com.evrafen.rainbow.database.Dao.ProcessDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.Process;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.models.entity.NewIntervention;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * ViewModel qui gère l'intervention courante, ses process, sinistres et services
 * en utilisant un pattern MVVM
 */
public class InterventionDetailViewModel extends AndroidViewModel {

    private static final String TAG = InterventionDetailViewModel.class.getSimpleName();
    /**
     * The handle stores only the intervention's id under this key, never the object, so restore()
     * must query the database to rebuild it.
     */
    private static final String KEY_INTERVENTION = "currentIntervention";    //Path de l'attribut de l'intervention courante pour la dernière saveState

    private InterventionDao _interventionDao;
    private ProcessDao _processDao;
    private DisasterDao _disasterDao;
    private NewInterventionDao _newInterventionDao;
    private SavedStateHandle _savedStateHandle;     //Paramètre de scope pour sauvegarder des variables se comportant de façon dynamique dans le viewModel, de sorte à les restaurer

    //Travail avec des données
    private Intervention _currentIntervention;
    /**
     * Cached query result for the current intervention, built lazily by getNewIntervention and
     * cleared by setCurrentIntervention.
     */
    private LiveData<NewIntervention> _currentNewIntervention;
    private LiveData<List<Process>> _currentInterventionProcesses;
    /**
     * Held in memory only, unlike the intervention, so the selected process and disaster are lost
     * when the ViewModel is recreated from saved state.
     */
    private Process _currentProcess;
    private Disaster _currentDisaster;

    public InterventionDetailViewModel(@NonNull Application app, SavedStateHandle savedStateHandle) {
        super(app);
        _savedStateHandle = savedStateHandle;   //On enregistre l'objet savedState

        PolygonDatabase database = PolygonDatabase.getInstance(app);
        _interventionDao = database.interventionDao();  //On récupère tous les DAO de la db pour manipuler les données
        _processDao = database.processDao();
        _disasterDao = database.disasterDao();
        _newInterventionDao = database.newInterventionDao();


        // Runs in the constructor so a recreated ViewModel already has its intervention before any
        // getter is called.
        restore();
    }

    public void restore() {
        // On a first launch the key is absent, so _currentIntervention stays null and every
        // id-based getter returns null.
        if (_savedStateHandle.contains(KEY_INTERVENTION)) {
            // The query runs on the io scheduler, but blockingGet makes the constructing thread
            // wait for the row. The Integer cast relies on setCurrentIntervention having stored
            // getId() under this key.
            _currentIntervention = Single.fromCallable(
                    () -> _interventionDao.getInterventionByIdSync((Integer) _savedStateHandle.get(KEY_INTERVENTION))
            ).subscribeOn(Schedulers.io()).blockingGet();
        }
    }

    //---------------------------------Intervention----------------------------------------
    public void setCurrentIntervention(Intervention intervention) {
        _currentIntervention = intervention;
        // Saving the id here is what lets restore() find the same intervention after the process
        // is recreated; a null intervention would fail on getId().
        _savedStateHandle.set(KEY_INTERVENTION, intervention.getId());

        //Réinitialisation des variables qui dépendent de l'intervention
        _currentInterventionProcesses = null;
        // Clearing the cache makes the next getNewIntervention call query with the new
        // intervention's id instead of returning the old one.
        _currentNewIntervention = null;
    }

    public Intervention getCurrentIntervention() {
        return _currentIntervention;
    }

    //---------------------------------Process----------------------------------------
    public LiveData<List<Process>> getCurrentInterventionProcesses() {
        // Builds a fresh DAO query on each call rather than reusing a field, so callers should
        // observe the result once; null means no intervention is selected yet.
        return (_currentIntervention == null) ? null : _processDao.getProcessesForIntervention(_currentIntervention.getId());
    }

    public Process getCurrentProcess() {
        return _currentProcess;
    }

    public void setCurrentProcess(Process currentProcess) {
        _currentProcess = currentProcess;
    }

    /**
     * The insert runs on a new thread and its result arrives on the main thread. There the
     * callback receives the row id narrowed to int. The caller owns the returned Disposable, and
     * disposing it before completion skips the callback. On failure the error is only logged and
     * the callback is not called.
     */
    public Disposable insertProcess(Process proc, Consumer<Integer> callback) {
        // subscribeOn moves the DAO insert off the caller's thread, while observeOn delivers the
        // id and the callback on the main thread.
        return Observable.fromCallable(() -> _processDao.insertProcess(proc.getProcessEntity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(id -> {
                    Log.i(TAG, "Process ajouté avec l'id : " + String.valueOf(id));
                    if (callback != null) {
                        // Narrowing a long id above Integer.MAX_VALUE wraps, e.g. 2147483648
                        // becomes -2147483648.
                        callback.accept(id.intValue());
                    }
                }, error -> Log.e(TAG, error.getMessage()));
    }

    public void insertProcess(Process proc) {
        // The Disposable is dropped here, so this insert can't be cancelled and nobody is told the
        // id.
        this.insertProcess(proc, null);
    }

    /**
     * Only process.getId() is read; the deletion runs on a new thread and the log line on the main
     * thread.
     */
    public Disposable deleteProcess(Process process) {
        return Observable.fromCallable(() -> {
            _processDao.deleteProcessWithId(process.getId());
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(b -> Log.e(TAG, "Le process " + process.getId() + " a été supprimé"));
    }

    //---------------------------------Sinistre----------------------------------------
    public LiveData<List<Disaster>> getCurrentInterventionDisasters() {
        // Same contract as the process list: a new query per call, or null without a current
        // intervention.
        return (_currentIntervention == null) ? null : _disasterDao.getDisastersForIntervention(_currentIntervention.getId());
    }

    public Disaster getCurrentDisaster() {
        return _currentDisaster;
    }

    public void setCurrentDisaster(Disaster currentDisaster) {
        _currentDisaster = currentDisaster;
    }

    /**
     * The disaster row is inserted first so its generated key can be stamped on every building,
     * furniture and equipment service before those lists are inserted, linking them to the new
     * disaster.
     */
    @SuppressLint("CheckResult")
    public Disposable insertDisaster(Disaster disaster, Consumer<Integer> callback) {
        return Observable.fromCallable(() -> {
            // The long key is cast to int for the services' disaster id, with the same wrap-around
            // as the callback value.
            long pk = _disasterDao.insertDisasterEntity(disaster.getEntity());
            for (BuildingService bs : disaster.getBuildingServices()) {
                bs.setDisasterId((int) pk);
            }
            for (FurnitureService fs : disaster.getFurnitureServices()) {
                fs.setDisasterId((int) pk);
            }
            for (EquipmentService eq : disaster.getEquipmentServices()) {
                eq.setDisasterId((int) pk);
            }
            _disasterDao.insertBuildingServices(disaster.getBuildingServices());
            _disasterDao.insertFurnitureServices(disaster.getFurnitureServices());
            _disasterDao.insertEquipmentServices(disaster.getEquipmentServices());
            // The disaster's key, not a service key, reaches the callback.
            return pk;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(id -> {
                    Log.i(TAG, "Disaster ajouté avec l'id : " + String.valueOf(id));
                    if (callback != null) callback.accept(id.intValue());
                }, error -> {
                    // On failure only the message is logged and the callback is skipped.
                    Log.e(TAG, error.getMessage());
                });
    }

    /**
     * No callback and the Disposable is discarded, so the new disaster's id never reaches the
     * caller.
     */
    public void insertDisaster(Disaster disaster) {
        this.insertDisaster(disaster, null);
    }

    /**
     * Only disaster.getId() is read; the object's service lists are not touched here.
     */
    public Disposable deleteDisaster(Disaster disaster) {
        return Observable.fromCallable(() -> {
            _disasterDao.deleteDisasterWithId(disaster.getId());
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(b -> Log.e(TAG, "Le disaster " + disaster.getId() + " a été supprimé"));
    }

    //---------------------------------Building Service----------------------------------------
    public Disposable deleteBuildingService(BuildingService service) {
        // Deletes one building service by id through the disaster DAO.
        return Observable.fromCallable(() -> {
            _disasterDao.deleteBuildingServiceWithId(service.getId());
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(b -> Log.e(TAG, "Le BuildingService " + service.getId() + " a été supprimé"));
    }

    //---------------------------------Furniture Service----------------------------------------
    public Disposable deleteFurnitureService(FurnitureService service) {
        // Deletes one furniture service by id through the disaster DAO.
        return Observable.fromCallable(() -> {
            _disasterDao.deleteFurnitureServiceWithId(service.getId());
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(b -> Log.e(TAG, "Le FurnitureService " + service.getId() + " a été supprimé"));
    }

    //---------------------------------Equip Service----------------------------------------
    public Disposable deleteEquipmentService(EquipmentService service) {
        // Deletes one equipment service by id through the disaster DAO.
        return Observable.fromCallable(() -> {
            _disasterDao.deleteEquipmentServiceWithId(service.getId());
            return true;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(b -> Log.e(TAG, "Le EquipmentService " + service.getId() + " a été supprimé"));
    }

    //---------------------------------Divers----------------------------------------
    //Sauvegarde de l'état de l'intervention dans la base de donnée
    public Disposable saveIntervention(Intervention intervention) {
        // The DAO result is treated as a row count, so 0, when no row matched the entity, is
        // logged as a failure and any positive count as success.
        return Observable.fromCallable(() -> _interventionDao.updateIntervention(intervention.getInterventionEntity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(n -> Log.d(TAG, "Modification de l'Intervention " + intervention.getId() + " : " + ((n > 0) ? "succès" : "échec")));
    }

    //-------------------------------- Hybride --------------------------------------------
    public LiveData<NewIntervention> getNewIntervention() {
        // Without a current intervention there is no parent id to query.
        if (_currentIntervention == null) return null;
        // Reusing the cached LiveData gives repeated callers one shared query until
        // setCurrentIntervention clears it.
        if (_currentNewIntervention == null) {
            _currentNewIntervention = _newInterventionDao.getNewInterventionByParentId(_currentIntervention.getId());
        }
        return _currentNewIntervention;
    }

    @SuppressLint("CheckResult")
    public Disposable saveNewIntervention(NewIntervention intervention) {
        // The DAO returns a long; a value above 0 is logged as success, anything else as failure,
        // and nothing is passed back to the caller.
        return Observable.fromCallable(() -> _newInterventionDao.insertNewIntervention(intervention))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(l -> Log.d(TAG, "Modification de la NewIntervention : " + ((l > 0) ? "succès" : "échec")));
    }
}
