package com.evrafen.rainbow.viewmodels;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.database.Dao.AffairDao;
import com.evrafen.rainbow.database.Dao.DisasterDao;
import com.evrafen.rainbow.database.Dao.InterventionDao;
import com.evrafen.rainbow.database.Dao.NewInterventionDao;
import com.evrafen.rainbow.database.Dao.ProcessDao;
import com.evrafen.rainbow.database.Dao.TechnicianDao;
import com.evrafen.rainbow.database.PolygonDatabase;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.InterventionDetails;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.request.GetPlanningRequest;
import com.evrafen.rainbow.request.RequestIntervention;
import com.evrafen.rainbow.request.callback.WSCallback;
import com.evrafen.rainbow.utils.UtilsShared;
import com.evrafen.rainbow.utils.UtilsTools;

import io.objectbox.Box;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Keeps the planning of the logged technician in sync with the server and sends validated
 * interventions with their media. Database work runs on new threads, and results come back on the
 * main thread.
 */
public class InterventionsViewModel extends AndroidViewModel {
    private static final String TAG = InterventionsViewModel.class.getSimpleName();

    private InterventionDao _dao;
    private TechnicianDao _techDao;
    private AffairDao _affairDao;
    private ProcessDao _processDao;
    private DisasterDao _disasterDao;

    private RequestIntervention _requestIntervention;
    private MutableLiveData<Intervention> _currentIntervention = new MutableLiveData<>();

    private LiveData<List<Intervention>> _allInterventions;
    private LiveData<List<Intervention>> _interventionsForDate;

    private String _currentBeginDate;

    /**
     * Guards against overlapping sends. It is set on the calling thread and cleared in doFinally
     * on the main thread, so volatile makes the change visible across both.
     */
    private volatile boolean _isSendingInterventions;

    public InterventionsViewModel(Application application) {
        super(application);
        PolygonDatabase database = PolygonDatabase.getInstance(application);
        _dao = database.interventionDao();
        _techDao = database.technicianDao();
        _affairDao = database.affairDao();
        _processDao = database.processDao();
        _disasterDao = database.disasterDao();
        _requestIntervention = new RequestIntervention();
    }

    /**
     * Created lazily, so every observer shares the same query LiveData.
     */
    public LiveData<List<Intervention>> getInterventions() {
        if (_allInterventions == null) {
            _allInterventions = _dao.getInterventions();
        }
        return _allInterventions;
    }

    /**
     * Does nothing until getInterventionsByBeginDate has recorded a date.
     */
    public void refreshCurrentInterventions() {
        if (_currentBeginDate != null) {
            callGetPlanning(_currentBeginDate);
        }
    }

    /**
     * The server fetch starts on every call, but the database LiveData is rebuilt only when the
     * date changes, so observers of the same date keep the same instance. beginDate must be
     * non-null and a technician must be logged in, because its id is read here.
     */
    public LiveData<List<Intervention>> getInterventionsByBeginDate(String beginDate) {
        callGetPlanning(beginDate);

        if (!beginDate.equals(_currentBeginDate) || _interventionsForDate == null) {
            //On recharge les interventions en db pour la nouvelle date
            int idTech = UtilsShared.getInstance().getCurrentTechnician().getId();
            _interventionsForDate = _dao.getInterventionsByBeginDate(beginDate,idTech);
        }

        // Stored only after the comparison above, so that check sees the previous date.
        _currentBeginDate = beginDate;
        return _interventionsForDate;
    }

    /**
     * When offline, nothing is requested and nothing is retried later.
     */
    private void callGetPlanning(String beginDate) {
        if (UtilsTools.isConnexionAvailabe(getApplication())) {
            if (UtilsShared.getInstance().getCurrentTechnician() == null) {
                FirebaseCrashlytics.getInstance().log(TAG + " callGetPlanning called without a logged technician");
                return;
            }
            GetPlanningRequest request = new GetPlanningRequest(UtilsShared.getInstance().getCurrentTechnician().getId(), beginDate);
            _requestIntervention.callGetPlanning(request, resInterventions -> onGetPlanningResult(beginDate, resInterventions));
        }
    }

    /**
     * A null result leaves the database untouched. Interventions missing from the planning are
     * deleted only when every insert succeeded, so a partial failure never prunes rows.
     */
    private void onGetPlanningResult(String beginDate, @Nullable List<Intervention> interventions) {
        if (interventions != null) {
            //On insère les nouvelles interventions, leurs affaires et les techniciens associés
            Observable.fromCallable(() -> {
                int[] idInterventions = insertInterventions(interventions);
                //On delete toutes les interventions qui ne sont plus dans le planning
                if (idInterventions != null){
                    _dao.deleteInterventionsNotInForBeginDate(idInterventions, beginDate);
                }
                return idInterventions != null;

            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> Log.i(TAG, "Insertion du résultat de getPlanning : " + result));
        }
    }

    /**
     * Returns the planning ids in the same order as the input. An intervention without an entity
     * leaves 0 at its index. For example, three interventions where the second has no entity give
     * [id1, 0, id3]. Returns null if any technician or affair insert returned -1 or the batch
     * upsert failed.
     */
    private int[] insertInterventions(List<Intervention> interventions) {
        int[] idInterventions = new int[interventions.size()];
        boolean success = true;
        List<InterventionEntity> interventionsToInsert = new ArrayList<>();

        for (int i = 0; i < interventions.size(); i++) {
            Intervention intervention = interventions.get(i);
            //Pour chaque intervention, on insère la ou les techniciens associés
            if (intervention.getTechnician1() != null) {
                long id = _techDao.insertTechnician(intervention.getTechnician1());
                Log.i(TAG,"insertInterventions Technicien inséré : " + id);
                // The &= keeps success false once any insert has returned -1.
                success &= (id != -1);
            }

            if (intervention.getTechnician2() != null) {
                long id = _techDao.insertTechnician(intervention.getTechnician2());
                Log.i(TAG,"insertInterventions Technicien inséré : " + id);
                success &= (id != -1);
            }

            // puis son affaire
            if (intervention.getAffair() != null) {
                long id = _affairDao.insertAffair(intervention.getAffair());
                Log.i(TAG,"insertInterventions Affaire insérée : " + id);
                success &= (id != -1);
            }

            //Et enfin on ajoute l'entité intervention à la liste pour l'insertion groupée
            if (intervention.getInterventionEntity() != null) {
                //On prépare le tableau de résultat
                idInterventions[i] = intervention.getInterventionEntity().getId();
                //On veut mettre à jour en db uniquement si l'intervention n'a pas été modifiée,
                // donc on commence par récupérer l'intervention présente en db
                InterventionEntity interventionEntity = _dao.getInterventionEntityByIdSync(intervention.getId());
                // A validated local change is kept as is until it is sent. A modified but
                // unvalidated row takes the planning values. An absent or unmodified row is
                // replaced by the server entity.
                if (interventionEntity != null && interventionEntity.isModified()) {
                    //Si l'entity a été modifiée on vérifie si elle a été validée mais pas envoyée au serveur
                    if (interventionEntity.isValidated()) {
                        //Si elle a été validé alors on ignore la mise à jour avec le résultat du planning
                        Log.i(TAG, "insertInterventions Intervention ignorée car validée : " + interventionEntity.getId());

                    } else {
                        //Sinon on la met à jour directement avec les valeurs du planning
                        interventionEntity.updateWithInterventionEntity(intervention.getInterventionEntity());
                        interventionsToInsert.add(interventionEntity);
                    }
                } else {
                    //Sinon on ajoute simplement l'entity issu du planning
                    interventionsToInsert.add(intervention.getInterventionEntity());
                }
            }
        }

        // One batch upsert after the loop. It runs even when a technician or affair insert has
        // already failed.
        boolean result = _dao.upsertAllInterventions(interventionsToInsert);

        Log.i(TAG, "insertInterventions Interventions insérées : " + Arrays.toString(idInterventions));

        if (success && result) {
            return idInterventions;
        } else {
            return null;
        }
    }

    /**
     * Null until a date has been loaded through getInterventionsByBeginDate.
     */
    @Nullable
    public LiveData<List<Intervention>> getInterventionsForCurrentBeginDate() {
        if (_currentBeginDate != null && _interventionsForDate != null) {
            return _interventionsForDate;
        }
        return null;
    }

    public String getCurrentBeginDate() {
        return _currentBeginDate;
    }

    /**
     * Supprime toutes les interventions de la base de données
     */
    public void deleteAllInterventions() {
        Observable.fromCallable(() -> {
            _dao.deleteAll();
            return true;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(success -> Log.e(TAG, "Toutes les interventions ont été supprimées"));
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public void selectIntervention(Intervention intervention) {
        _currentIntervention.setValue(intervention);
    }

    public LiveData<Intervention> getCurrentIntervention() {
        return _currentIntervention;
    }

    /**
     * Returns null without starting anything while a send is in progress, so callers must handle a
     * null Disposable. The consumer gets true if at least one intervention went through every
     * step. On error it is not called, and the error is only logged and reported.
     */
    public Disposable sendValidatedInterventions(Consumer<Boolean> consumer) {
        //Si on est déjà entrain d'envoyer les interventions on n'autorise pas l'action
        if (_isSendingInterventions) {
            return null;
        }
        _isSendingInterventions = true;

        Box<Media> mediasBox = ((Rainbow)getApplication()).getClassBox(Media.class);
        PolygonDatabase database = PolygonDatabase.getInstance(getApplication());
        ProcessDao processDao = database.processDao();
        DisasterDao disasterDao = database.disasterDao();
        NewInterventionDao newInterventionDao = database.newInterventionDao();

        //On récupère les interventions validées à envoyer
        return Single.fromCallable(() -> {
            List<InterventionEntity> modifiedInterventions = _dao.getValidatedInterventionsEntitiesToSendSync();
            Log.d(TAG, "sendValidatedInterventions modified Interventoions found : " + modifiedInterventions.size());
            return modifiedInterventions;
        })
                //On les route via un observable
                .flatMapObservable(Observable::fromIterable)
                //Pour les parcourir une par une
                .map(interventionEntity -> {
                    //On charge les éléments dépendant de chaque intervention dans la db
                    List<com.evrafen.rainbow.models.Process> processes = processDao.getProcessesForInterventionSync(interventionEntity.getId());
                    List<Disaster> disasters = disasterDao.getDisastersForInterventionSync(interventionEntity.getId());
                    //Puis on les assemble dans chaque objet InterventionDetails pour l'envoi
                    return new InterventionDetails(interventionEntity, processes, disasters, mediasBox);
                })
                //Et on envoie les médias de chaque intervention via un Maybe pour savoir si l'envoi s'est bien passé
                .flatMapMaybe(interventionDetail -> sendMediasForIntervention(interventionDetail, mediasBox)
                        .doOnComplete(() -> UtilsTools.showToastOnUiThread(
                                getApplication(), R.string.intervention_sending_error, Toast.LENGTH_LONG)))
                //On attend que tous les éléments aient été traités pour renvoyer une liste
                .toList()
                //Il est possible que la liste soit vide si aucune intervention n'a été envoyée avec succès
                .flatMapMaybe(interventionDetails -> {
                    // With no survivors, the chain ends as an empty list, so the consumer receives
                    // false.
                    if (interventionDetails.size() == 0) {
                        return Maybe.empty();
                    } else {
                        //On envoi la liste d'intervention au serveur
                        return Single.<Boolean>create(emitter -> _requestIntervention.callSaveIntervention(interventionDetails, emitter::onSuccess))
                                .subscribeOn(Schedulers.single())
                                .observeOn(Schedulers.single())
                                .flatMapMaybe(subSuccess -> {
                                    if (subSuccess){
                                        UtilsTools.showToastOnUiThread(
                                                getApplication(), R.string.intervention_sent, Toast.LENGTH_LONG);
                                        Log.d(TAG, "sendValidatedInterventions Success sending interventions");
                                        return Maybe.just(interventionDetails);
                                    } else {
                                        Log.d(TAG, "sendValidatedInterventions error sending interventions");
                                        FirebaseCrashlytics.getInstance().recordException(
                                                new Throwable("sendValidatedInterventions error sending interventions"));
                                        UtilsTools.showToastOnUiThread(
                                                getApplication(), R.string.intervention_sending_error, Toast.LENGTH_LONG);
                                        return Maybe.empty();
                                    }
                                });
                    }

                })
                //Puis une fois la liste envoyée on marque les éléments comme non modifié dans la db si l'envoi a réussi
                .flatMapObservable(Observable::fromIterable)
                .flatMapMaybe(interventionDetails -> {
                    //On retire les médias de l'intervention du Box des Media
                    mediasBox.remove(interventionDetails.getAllMedia());

                    //On met l'intervention comme non modifiée en db
                    interventionDetails.setIsModified(false);
                    _disasterDao.deleteDisastersWithIntervention(interventionDetails.getId());
                    _processDao.deleteProcessWithIntervention(interventionDetails.getId());
                    // Only an update touching exactly one row counts as success. Otherwise this
                    // intervention is left out of the remaining steps and the count.
                    if (_dao.updateIntervention(interventionDetails) == 1) {
                        Log.i(TAG, "sendValidatedInterventions Intervetion marked as non modified");
                        return Maybe.just(interventionDetails);
                    } else {
                        Log.e(TAG, "sendValidatedInterventions error updating intervention in db");
                        return Maybe.empty();
                    }
                })
                .flatMapSingle(interventionDetails -> {
                    //Envoi de la nouvelle intervention associée, s'il y en a une
                    NewIntervention newIntervention = newInterventionDao.getNewInterventionByParentIdSync(interventionDetails.getId());
                    // The NewIntervention is deleted only when the server accepts it. A false
                    // result still adds an element to the list, so it still counts toward overall
                    // success.
                    if (newIntervention != null) {
                        return Single.<Boolean>create(emitter -> _requestIntervention.callSetNewIntervention(newIntervention, emitter::onSuccess))
                                .observeOn(Schedulers.single())
                                .map(isSuccess -> {
                                    if (isSuccess) {
                                        newInterventionDao.deleteNewIntervention(newIntervention);
                                    } else {
                                        Log.d(TAG, "sendValidatedInterventions error sending NewIntervention");
                                        FirebaseCrashlytics.getInstance().recordException(
                                                new Throwable("sendValidatedInterventions error sending NewIntervention"));
                                    }
                                    return isSuccess;
                                });
                    } else {
                        return Single.just(true);
                    }
                })
                //On refait la liste des éléments traités
                .toList()
                //Si la liste n'est pas vide, c'est que si au moins un élément a été validé
                //On considère donc que l'envoi c'est bien passé
                .map(results -> results.size() != 0)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> _isSendingInterventions = false)
                .subscribe(consumer, error -> {
                    Log.e(TAG, String.valueOf(error.getMessage()));
                    FirebaseCrashlytics.getInstance().recordException(
                        new Throwable("sendValidatedInterventions process error : "+error.getMessage()));
                });
    }

    /**
     * Emits the details only when every media result is acceptable. An intervention with no media
     * passes, because all() on an empty stream is true. Errors become an empty completion through
     * onErrorComplete, so one intervention cannot end the whole send.
     */
    private Maybe<InterventionDetails> sendMediasForIntervention(InterventionDetails interventionDetails, Box<Media> mediasBox) {
        List<Media> medias = interventionDetails.getAllMedia();

        //Pour tous les médias d'une intervention, on les envois via un Observable
        Observable<Media> mediasObservable = Observable.create(emitter -> {
            // Completes after medias.size() results, so each callSaveMedia must call back exactly
            // once. Results may arrive in any order.
            WSCallback mediasCallback = new WSCallback<Media>() {
                int callCount = 0;
                @Override
                public void onWSResult(@Nullable Media media) {
                    callCount++;
                    // RxJava 2 rejects null in onNext and turns it into an error. A null result
                    // therefore ends up as a failed intervention through onErrorComplete.
                    emitter.onNext(media);
                    if  (callCount == medias.size()) {
                        emitter.onComplete();
                    }
                }
            };
            if  (medias.size() == 0) {
                emitter.onComplete();
            } else {
                for (Media media : medias) {
                    //Si le path n'est plus renseigné mais qu'on a un nom de fichier, le média
                    //a déjà été envoyé : on fait comme si l'envoi avait réussi
                    if (media.getPath() == null && !TextUtils.isEmpty(media.getName())) {
                        mediasCallback.onWSResult(media);
                    } else {
                        _requestIntervention.callSaveMedia(media, interventionDetails.getId(), mediasCallback);
                    }
                }
            }
        });
        //Et on renvoi le résultat : vrai si tout les médias ont bien été envoyés au serveur
        return mediasObservable.map(media -> {
            Log.i(TAG,"sendValidatedInterventions media sent : " + media.toString());
            //Si on a bien un nom de fichier c'est que c'est ok
            if (media.getName() != null && !media.getName().isEmpty()){
                //On supprime le fichier et on met à jour le média en base
                media.deleteFile();
                media.setPath(null);
                Medias.saveMedia(mediasBox, media);
                return true;
            } else {
                //Sinon, si le fichier n'existe plus, on le signale dans Crashlytics
                //sans bloquer l'envoi de l'intervention
                if (media.getPath() != null && !new File(media.getPath()).exists()) {
                    FirebaseCrashlytics.getInstance().recordException(
                            new Throwable("sendValidatedInterventions : missing file for media : "
                                    + media.toString() + " For intervention "+interventionDetails.getId()));
                    return true;
                } else {
                    Log.e(TAG, "sendValidatedInterventions : Error sending media : " + media.toString() + " For intervention "+interventionDetails.getId());
                    FirebaseCrashlytics.getInstance().recordException(
                            new Throwable("sendValidatedInterventions : Error sending media : " + media.toString() + " For intervention "+interventionDetails.getId()));
                    return false;
                }
            }

        }).all(success -> success).flatMapMaybe(success -> {
            if (success) {
                return Maybe.just(interventionDetails);
            } else {
                return Maybe.empty();
            }
        }).onErrorComplete();
    }

}
