/*
 * Serves process types from the local database and refreshes the system ones from the backend at
 * most once every 24 hours. getProcessTypes checks the shared refresh timestamp and connectivity,
 * fires the request, and returns a cached LiveData from the DAO. Backend results are written to
 * the database on a new thread, and the timestamp is set only after that write reports success.
 */
package com.evrafen.rainbow.viewmodels;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.evrafen.rainbow.database.Dao.ProcessDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.request.RequestProcess;
import com.evrafen.rainbow.utils.UtilsTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProcessTypeViewModel extends AndroidViewModel {
    private static final String TAG = ProcessTypeViewModel.class.getSimpleName();

    private ProcessDao _dao;
    private LiveData<List<ProcessType>> _processTypes;

    private RequestProcess _requestProcess;

    /**
     * Static, so it is shared by every instance of this view model. -1 means no successful refresh
     * has happened yet.
     */
    private static long _lastUpdateTime = -1;

    public ProcessTypeViewModel(Application application) {
        super(application);
        PolygonDatabase database = PolygonDatabase.getInstance(application);
        _dao = database.processDao();
        _requestProcess = new RequestProcess();
    }

    public LiveData<List<ProcessType>> getProcessTypes() {
        //On veut récupérer la liste des ProcessType depuis le backend seulement si la dernière
        //mise à jour date de plus de 24 h
        if (needsUpdate() && UtilsTools.isConnexionAvailabe(getApplication())) {
            // The timestamp changes only after the asynchronous database update succeeds, so calls
            // made before then can each start another request.
            _requestProcess.getProcessTypes(list -> onGetProcessTypeResult(list));
        }
        // Created once and then reused; backend results are written to the database rather than
        // returned here.
        if (_processTypes == null){
            _processTypes = _dao.getProcessTypes();
        }
        return _processTypes;
    }

    public LiveData<List<ProcessType>> getProcessTypesWithCategory(int category) {
        return _dao.getProcessTypesWithCategory(category);
    }

    public void saveProcessType(ProcessType processType, Consumer<Integer> completion) {
        // The insert runs on a new thread and its result reaches the completion on the main
        // thread. The completion may be null.
        Observable.fromCallable(() -> _dao.insertProcessType(processType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(result -> {
                    Log.i(TAG, "ProcessType ajouté avec l'id : "+String.valueOf(result));
                   if (completion != null){
                       completion.accept(result.intValue());
                   }
                });
    }

    private void onGetProcessTypeResult(List<ProcessType> dataEmitted) {
        if (dataEmitted != null) {
            // A null list is ignored and leaves the timestamp unchanged, so the next
            // getProcessTypes call tries again.
            Observable.fromCallable(() -> _dao.updateSystemProcessTypes(dataEmitted))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> {
                        if (result) {
                            _lastUpdateTime = System.currentTimeMillis();
                            Log.i(TAG,"List des id : " + dataEmitted.toString());
                        } else {
                            Log.e(TAG, "Update failed " + dataEmitted.toString());                        }
                    });

        }
    }

    private static boolean needsUpdate() {
        //On veut mettre à jour les données si aucune mise à jour n'a encore été faite
        //ou si la dernière mise à jour a plus de 24 h
        if (_lastUpdateTime == -1) {
            return true;
        }
        long deltaTwentyFourHours = TimeUnit.HOURS.toMillis(24);
        // With the last update at 10:00, a call at 11:00 the next day gives 25 h > 24 h and
        // returns true. Exactly 24 h returns false because the comparison is strict.
        return (System.currentTimeMillis() - _lastUpdateTime) > deltaTwentyFourHours;
    }

}
