/*
 * Declares the app's backend contract as a Retrofit service interface. Each method sends one POST
 * to a server script path, with its single request object serialized by the configured converter
 * as the body, and returns a Call typed to the response model. Retrofit generates the
 * implementation at runtime and resolves each relative path against the base URL of the Retrofit
 * instance that creates it. Some methods also send a Token header, and nothing goes over the
 * network until the caller executes or enqueues the returned Call.
 */
package com.cyvario.skm.view.WebServices;

import com.cyvario.skm.Models.BirdSale.CTerm.CTermSuccess;
import com.cyvario.skm.Models.BirdSale.CTerm.CTermValue;
import com.cyvario.skm.Models.BirdSale.CreditLimit.AVLCreditLimitSuccess;
import com.cyvario.skm.Models.BirdSale.CreditLimit.AVLCreditLimitValue;
import com.cyvario.skm.Models.BirdSale.Customer.CustomerSuccess;
import com.cyvario.skm.Models.BirdSale.Customer.CustomerValue;
import com.cyvario.skm.Models.BirdSale.DeleteBird.DeleteBirdSuccess;
import com.cyvario.skm.Models.BirdSale.DeleteBird.DeleteBirdValue;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionSuccess;
import com.cyvario.skm.Models.BirdSale.Description.DescriptionValue;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdSuccess;
import com.cyvario.skm.Models.BirdSale.DisplayBird.DisplayBirdValue;
import com.cyvario.skm.Models.BirdSale.Driver.DriverSuccess;
import com.cyvario.skm.Models.BirdSale.Driver.DriverValue;
import com.cyvario.skm.Models.BirdSale.Invoice.InvoiceSuccess;
import com.cyvario.skm.Models.BirdSale.Invoice.InvoiceValue;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdSuccess;
import com.cyvario.skm.Models.BirdSale.SaveBird.SaveBirdValue;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage.TcsPercentSuccess;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsPercentage.TcsPercentValue;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsSuccess;
import com.cyvario.skm.Models.BirdSale.Tcs.TcsValue;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdSuccess;
import com.cyvario.skm.Models.BirdSale.ViewBird.ViewBirdValue;
import com.cyvario.skm.Models.BirdSale.Warehouse.WarehouseSuccess;
import com.cyvario.skm.Models.BirdSale.Warehouse.WarehouseValue;
import com.cyvario.skm.Models.BirdSale.flock.FlockkSuccess;
import com.cyvario.skm.Models.BirdSale.flock.FlockkValue;
import com.cyvario.skm.Models.BirdsMortality.BMSuccess;
import com.cyvario.skm.Models.BirdsMortality.BMValue;
import com.cyvario.skm.Models.Dashbord.DashbordSuccess;
import com.cyvario.skm.Models.Dashbord.DashbordValue;
import com.cyvario.skm.Models.Device.SaveDeviceSuccess;
import com.cyvario.skm.Models.Device.SaveDeviceValue;
import com.cyvario.skm.Models.EggStock.EggStockSuccess;
import com.cyvario.skm.Models.EggStock.EggStockValue;
import com.cyvario.skm.Models.Farms.DashbordFarmSuccess;
import com.cyvario.skm.Models.Farms.DashbordFarmValue;
import com.cyvario.skm.Models.FeedConsumed.FMSuccess;
import com.cyvario.skm.Models.FeedConsumed.FMValue;
import com.cyvario.skm.Models.FirebaseTokenSave.FbMessageTokenSuccess;
import com.cyvario.skm.Models.FirebaseTokenSave.FbMessageTokenValue;
import com.cyvario.skm.Models.NotificationHome.NotificationSuccess;
import com.cyvario.skm.Models.NotificationHome.NotificationValue;
import com.cyvario.skm.Models.NotificationVaccine.NotificationVaccineRequestValue;
import com.cyvario.skm.Models.NotificationVaccine.NotificationVaccineSuccess;
import com.cyvario.skm.Models.NotificationViewData.ViewNotificationRequestValue;
import com.cyvario.skm.Models.NotificationViewData.ViewNotificationSuccess;
import com.cyvario.skm.Models.Production.ProductionSuccess;
import com.cyvario.skm.Models.Production.ProductionValue;
import com.cyvario.skm.Models.VDetails.VaccineSuccess;
import com.cyvario.skm.Models.VDetails.VaccineValue;
import com.cyvario.skm.Models.ViewMortality.ViewMortalitySuccess;
import com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic.DisplayAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.AddDisplayAntibiotic.DisplayAntibioticValue;
import com.cyvario.skm.model.Antibiotic.DeleteAntibiotic.DeleteAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.DeleteAntibiotic.DeleteAntibioticValue;
import com.cyvario.skm.model.Antibiotic.Display.DisplayPageAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.Display.DisplayPageAntibioticValue;
import com.cyvario.skm.model.Antibiotic.SaveAntibiotic.SaveAntibioticSuccess;
import com.cyvario.skm.model.Antibiotic.SaveAntibiotic.SaveAntibioticValue;
import com.cyvario.skm.model.CostCenter.CostCenterSuccess;
import com.cyvario.skm.model.CostCenter.CostCenterValue;
import com.cyvario.skm.model.DailyEntry.DeleteDailyEntry.DeleteDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.DeleteDailyEntry.DeleteDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.DisplayDailyEntry.DisplayDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.EditDailyEntry.EditDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.SaveDailyEntrySuccess;
import com.cyvario.skm.model.DailyEntry.SaveDailyEntry.SaveDailyEntryValue;
import com.cyvario.skm.model.DailyEntry.StockCheck.FStockCheckSuccess;
import com.cyvario.skm.model.DailyEntry.StockCheck.FStockCheckValue;
import com.cyvario.skm.model.Disease.DeleteDisease.DeleteDiseaseSuccess;
import com.cyvario.skm.model.Disease.DeleteDisease.DeleteDiseaseValue;
import com.cyvario.skm.model.Disease.DisplayDiseaseEntry.DisplayDiseaseEntrySuccess;
import com.cyvario.skm.model.Disease.DisplayDiseaseEntry.DisplayDiseaseEntryValue;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseSuccess;
import com.cyvario.skm.model.Disease.EditDisease.EditDiseaseValue;
import com.cyvario.skm.model.Disease.SaveDisease.SaveDiseaseSuccess;
import com.cyvario.skm.model.Disease.SaveDisease.SaveDiseaseValue;
import com.cyvario.skm.model.Disease.UpdateDisease.UpdateDiseaseSuccess;
import com.cyvario.skm.model.Disease.UpdateDisease.UpdateDiseaseValue;
import com.cyvario.skm.model.Disease.listdisease.DiseaseSuccess;
import com.cyvario.skm.model.Disease.listdisease.DiseaseValue;
import com.cyvario.skm.model.ListViewModels.Category.CategorySuccess;
import com.cyvario.skm.model.ListViewModels.Category.CategoryValue;
import com.cyvario.skm.model.ListViewModels.Code.CodeSuccess;
import com.cyvario.skm.model.ListViewModels.Code.CodeValue;
import com.cyvario.skm.model.ListViewModels.DFlock.DFlockSuccess;
import com.cyvario.skm.model.ListViewModels.DFlock.DFlockValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.DFarmValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Flock.DSFlockValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort.ABSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Mort.ABValue;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedSuccess;
import com.cyvario.skm.model.ListViewModels.Disease_Farm.Shed.ShedValue;
import com.cyvario.skm.model.ListViewModels.Farm.FarmSuccess;
import com.cyvario.skm.model.ListViewModels.Farm.FarmValue;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValue;
import com.cyvario.skm.model.ListViewModels.Feed.FeedValueSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockSuccess;
import com.cyvario.skm.model.ListViewModels.Flock.FlockValue;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsSuccess;
import com.cyvario.skm.model.ListViewModels.ProductionEggs.ProductionEggsValue;
import com.cyvario.skm.model.LoginOtp.LoginSuccess;
import com.cyvario.skm.model.LoginOtp.LoginValue;
import com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine.CheckAvailableMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.CheckAvailableMedicineVaccine.CheckAvailableMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine.CheckMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.CheckMedicineVaccine.CheckMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.DeleteMedicineVaccine.DeleteMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.DeleteMedicineVaccine.DeleteMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.DisplayMedicineVaccine.DisplayMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.EditMedicineVaccine.EditMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.SaveMedicineVaccine.SaveMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.SaveMedicineVaccine.SaveMedicineVaccineValue;
import com.cyvario.skm.model.MedicineAndVaccine.UpdateMedicineVaccine.UpdateMedicineVaccineSuccess;
import com.cyvario.skm.model.MedicineAndVaccine.UpdateMedicineVaccine.UpdateMedicineVaccineValue;
import com.cyvario.skm.model.Problem.Chat.SaveChatSuccess;
import com.cyvario.skm.model.Problem.Chat.SaveChatValue;
import com.cyvario.skm.model.Problem.ChatView.ChatViewSuccess;
import com.cyvario.skm.model.Problem.ChatView.ChatViewValueRequest;
import com.cyvario.skm.model.Problem.ResolveIssue.ResolveProblemSuccess;
import com.cyvario.skm.model.Problem.ResolveIssue.ResolveProblemValue;
import com.cyvario.skm.model.Problem.ViewProblem.ViewProblemSuccess;
import com.cyvario.skm.model.Problem.ViewProblem.ViewProblemValue;
import com.cyvario.skm.model.Problem.delete.DeleteProblemSuccess;
import com.cyvario.skm.model.Problem.delete.DeleteProblemValue;
import com.cyvario.skm.model.Problem.display.DisplayProblemSuccess;
import com.cyvario.skm.model.Problem.display.DisplayProblemValue;
import com.cyvario.skm.model.Problem.save.SaveProblemSuccess;
import com.cyvario.skm.model.Problem.save.SaveProblemValue;
import com.cyvario.skm.model.Procurement.DeletePurchaseSuccess;
import com.cyvario.skm.model.Procurement.DeletePurchaseValue;
import com.cyvario.skm.model.Procurement.Purchase.ViewPurchaseSuccess;
import com.cyvario.skm.model.Procurement.Purchase.ViewPurchaseValue;
import com.cyvario.skm.model.Purchase.Customer.PCustomerSuccess;
import com.cyvario.skm.model.Purchase.Customer.PCustomerValue;
import com.cyvario.skm.model.Purchase.Description.PDescriptionSuccess;
import com.cyvario.skm.model.Purchase.Description.PDescriptionValue;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseSuccess;
import com.cyvario.skm.model.Purchase.DisplayPurchase.DisplayPurchaseValue;
import com.cyvario.skm.model.Purchase.Invoice.PInvoiceSuccess;
import com.cyvario.skm.model.Purchase.Invoice.PInvoiceValue;
import com.cyvario.skm.model.Purchase.SavePurchase.SavePurchaseSuccess;
import com.cyvario.skm.model.Purchase.SavePurchase.SavePurchaseValue;
import com.cyvario.skm.model.UserRight.Display.DisplayUserSuccess;
import com.cyvario.skm.model.UserRight.Display.DisplayUserValue;
import com.cyvario.skm.model.UserRight.SaveUserSuccess;
import com.cyvario.skm.model.UserRight.SaveUserValue;
import com.cyvario.skm.model.layer.Display.DisplayBTSuccess;
import com.cyvario.skm.model.layer.Display.DisplayBTValue;
import com.cyvario.skm.model.layer.EggTransfer.Save.SaveETSuccess;
import com.cyvario.skm.model.layer.EggTransfer.Save.SaveETValue;
import com.cyvario.skm.view.home.DisplayUserRightFarm.Delete.DeleteShedSuccess;
import com.cyvario.skm.view.home.DisplayUserRightFarm.Delete.DeleteShedValue;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmSucess;
import com.cyvario.skm.view.home.DisplayUserRightFarm.DisplayFarmValue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Methods are grouped by feature between marker comments. Several script paths and model classes
 * are shared by more than one method, so changing a path or a model here can affect calls in other
 * groups. Each returned Call can run only once; to retry, the caller clones it.
 */
public interface ApiInterface {
    /**
     * Login sends only its request body, with no Token header. Methods that do declare a Token
     * header expect the caller to supply the token separately for each call.
     */
    @POST("LoginAPI.php")
    Call<LoginSuccess> login(@Body LoginValue values);

    /**
     * Code and category lookups post to their own "_new" scripts and take nothing but their
     * request objects.
     */
    @POST("GetCodeAPI_new.php")
    Call<CodeSuccess> GetCode(@Body CodeValue values);

    @POST("GetCategoryAPI_new.php")
    Call<CategorySuccess> GetCategory(@Body CategoryValue values);

    /**
     * Paths that begin with reports/ resolve into a reports subdirectory under the base URL.
     * Retrofit rejects a base URL that does not end with a slash.
     */
    @POST("reports/SaveDiseasesAPI.php")
    Call<SaveDiseaseSuccess> saveDisease(@Body SaveDiseaseValue values);

    // <-----------------DISEASE---------------------------->

    @POST("reports/GetDiseasesAPI.php")
    Call<DiseaseSuccess> GetDisease(@Body DiseaseValue values);

    /**
     * Lists disease entries through the Displaydiseases script, which is separate from the
     * GetDiseases lookup just above.
     */
    @POST("reports/DisplaydiseasesAPI.php")
    Call<DisplayDiseaseEntrySuccess> displayDiseaseEntry(@Body DisplayDiseaseEntryValue values);

    /**
     * Although it is named edit, this posts to the ViewdiseasesAPI script and returns
     * EditDiseaseSuccess. The changed record is written through update_disease.
     */
    @POST("reports/ViewdiseasesAPI.php")
    Call<EditDiseaseSuccess> edit_disease(@Body EditDiseaseValue values);

    /**
     * This is the only disease call with a Token header. Retrofit leaves out a header whose
     * argument is null, so a null token sends the request without a Token header.
     */
    @POST("reports/UpdateDiseasesAPI.php")
    Call<UpdateDiseaseSuccess> update_disease(
            @Header("Token") String token,
            @Body UpdateDiseaseValue values
    );

    /**
     * DeleteDiseaseValue and DeleteDiseaseSuccess are also used by delete_Mort against
     * deletemort.php, so changing either model changes both requests.
     */
    @POST("reports/DeleteDiseasesAPI.php")
    Call<DeleteDiseaseSuccess> delete_disease(@Body DeleteDiseaseValue values);
    // <-----------------DISEASE---------------------------->


    //<------------------CHAT---------------------------->

    @POST("SaveProblem_Submessage.php")
    Call<SaveChatSuccess> save_Chat(@Body SaveChatValue values);

    /**
     * Pairs with save_Chat. The two post to the save and view Problem_Submessage scripts, with
     * ChatViewValueRequest as the request model.
     */
    @POST("ViewProblem_Submessage.php")
    Call<ChatViewSuccess> ChatView_Value(@Body ChatViewValueRequest values);

    //<------------------CHAT---------------------------->


    //<---------------------Antibitoics---------------------------->
    @POST("SaveLabFlock.php")
    Call<SaveAntibioticSuccess> save_Antibiotic(@Body SaveAntibioticValue values);

    /**
     * The antibiotic screens use LabFlock scripts for display, save and delete. The flock list
     * they choose from comes from ListOfLayerFlockAPI.php.
     */
    @POST("DisplayLabFlock.php")
    Call<DisplayPageAntibioticSuccess> DisplayPage_Antibiotic(@Body DisplayPageAntibioticValue values);

    /**
     * getFlockEggTran posts to this same ListOfLayerFlockAPI.php path but parses the reply into
     * FlockSuccess and adds a Token header. Each method's converter maps the response onto its own
     * model.
     */
    @POST("ListOfLayerFlockAPI.php")
    Call<DisplayAntibioticSuccess> DisplayAntibiotic_Value(@Body DisplayAntibioticValue values);

    /**
     * The delete request carries only what DeleteAntibioticValue serializes. Nothing in this
     * declaration adds headers or query parameters.
     */
    @POST("DeleteLabFlock.php")
    Call<DeleteAntibioticSuccess> DeleteAntibioticData(@Body DeleteAntibioticValue values);

    //<---------------------Antibitoics---------------------------->


    //<---------------------Medicine_Vaccine---------------------------->

    @POST("CheckDailyEntryAPI_new.php")
    Call<CheckMedicineVaccineSuccess> CheckMVage(@Body CheckMedicineVaccineValue values);

    /**
     * The medicine and vaccine list comes from GetMedVacConsumption_new.php. CheckMVage posts to
     * CheckDailyEntryAPI_new.php, which is a different script.
     */
    @POST("GetMedVacConsumption_new.php")
    Call<DisplayMedicineVaccineSuccess> DisplayMedicineVaccine(@Body DisplayMedicineVaccineValue values);

    /**
     * saveMedicineVaccine, DeleteMedicineVaccine and UpdateMedicineVaccine all post to
     * saveMedVac_test.php. The three differ only in the request model they serialize and the
     * response model they parse.
     */
    @POST("saveMedVac_test.php")
    Call<SaveMedicineVaccineSuccess> saveMedicineVaccine(@Body SaveMedicineVaccineValue values);

    /**
     * Loads one entry through View_MedVac_API.php and parses it into EditMedicineVaccineSuccess.
     * The change itself is sent through UpdateMedicineVaccine.
     */
    @POST("View_MedVac_API.php")
    Call<EditMedicineVaccineSuccess> EditMedicineVaccine(@Body EditMedicineVaccineValue values);

    /**
     * Deleting uses the same script as saving. Only the fields of DeleteMedicineVaccineValue tell
     * these requests apart on the wire.
     */
    @POST("saveMedVac_test.php")
    Call<DeleteMedicineVaccineSuccess> DeleteMedicineVaccine(@Body DeleteMedicineVaccineValue values);

    /**
     * Updating also posts to saveMedVac_test.php, with UpdateMedicineVaccineValue as the body.
     */
    @POST("saveMedVac_test.php")
    Call<UpdateMedicineVaccineSuccess> UpdateMedicineVaccine(@Body UpdateMedicineVaccineValue values);


    /**
     * The availability check needs no header. The update variant below sends the same request
     * model with a Token header to a different script.
     */
    @POST("CheckAvailableMedicineAPI_new.php")
    Call<CheckAvailableMedicineVaccineSuccess> CheckAvailableMedicine(@Body CheckAvailableMedicineVaccineValue values);

    /**
     * Shares reports/UpdateStockCheck.php with update_stockcheckApi, but reads the reply as
     * CheckAvailableMedicineVaccineSuccess rather than FStockCheckSuccess.
     */
    @POST("reports/UpdateStockCheck.php")
    Call<CheckAvailableMedicineVaccineSuccess> CheckAvailableUpdateMedicine
            (@Header("Token") String token,
             @Body CheckAvailableMedicineVaccineValue values);
    //<---------------------Medicine_Vaccine---------------------------->

    //<------------------DASHBORD--------------------->
    @POST("GetFarmData_MT.php")
    Call<FarmSuccess> getFarm_new(@Body FarmValue values);

    //GetFlock
    @POST("GetFlockData.php")
    Call<FlockSuccess> getFlock(@Body FlockValue values);

    //GetFarm
    @POST("GetFarmData_MT.php")
    Call<FarmSuccess> getFarm(
            @Header("Token") String token,
            @Body FarmValue body);

    /**
     * ShedValue and ShedSuccess are also used by getShed, which posts to
     * reports/GetshedbasedonformAPI.php without a header. Both calls serialize the same request
     * type.
     */
    @POST("ListOfShedandWarehouseAPI.php")
    Call<ShedSuccess> Get_ShedWarehouseList(
            @Header("Token") String token,
            @Body ShedValue values
    );
    //<------------------DASHBORD--------------------->
    //<---------------------------Notification---------------------->
    @POST("GetNotificationDetailsAPI.php")
    Call<NotificationSuccess> GetNotificationDetails(@Body NotificationValue values);

    /**
     * The three notification calls use separate scripts. This one asks the alert-details script
     * for vaccine notifications using NotificationVaccineRequestValue.
     */
    @POST("GetNotificationWithalertDetailsAPI.php")
    Call<NotificationVaccineSuccess> GetVaccineNotificationDetails(@Body NotificationVaccineRequestValue values);


    /**
     * Posts to the _POPUP variant of the alert-details script and parses the reply into
     * ViewNotificationSuccess.
     */
    @POST("GetNotificationWithalertDetailsAPI_POPUP.php")
    Call<ViewNotificationSuccess> GetViewNotificationDetails(@Body ViewNotificationRequestValue values);

//<---------------------------Notification---------------------->


    @POST("GetVaccineDetailsAPI.php")
    Call<VaccineSuccess> GetVaccineDetails(
            @Header("Token") String token,
            @Body VaccineValue values
    );

    /**
     * Device details are sent here with a Token header. SaveFbToken, further down, posts
     * FbMessageTokenValue to a different device script with no header.
     */
    @POST("SaveDeviceDetailsAPI.php")
    Call<SaveDeviceSuccess> saveDeviceToken(
            @Header("Token") String token,
            @Body SaveDeviceValue body);


    // <--------------------ADD USER RIGHT---------------------------------------->

    @POST("List_User_API.php")
    Call<DisplayUserSuccess> display_user_right(
            @Header("Token") String token,
            @Body DisplayUserValue values
    );

    /**
     * Adding, listing and deleting users, and listing user-right permissions, all send the Token
     * header.
     */
    @POST("Add_User_API.php")
    Call<SaveUserSuccess> add_user_right(
            @Header("Token") String token,
            @Body SaveUserValue values
    );

    /**
     * User deletion reuses DeleteShedValue and DeleteShedSuccess from the home package as its
     * request and response models.
     */
    @POST("Delete_User_API.php")
    Call<DeleteShedSuccess> delete_user_right(
            @Header("Token") String token,
            @Body DeleteShedValue values
    );

    /**
     * The permission list is parsed into DisplayFarmSucess. That model, like the delete models,
     * lives in the view.home package rather than the model packages.
     */
    @POST("userrightpermissionlist_access.php")
    Call<DisplayFarmSucess> user_right_list(
            @Header("Token") String token,
            @Body DisplayFarmValue body
    );
    // <--------------------ADD USER RIGHT---------------------------------------->


    //<--------------------ADD Bird SALE---------------------------------------->
    @POST("reports/GetFlockDetailsAPI.php")
    Call<FlockkSuccess> GetFlockDetails(@Body FlockkValue values);

    /**
     * The bird-sale lookups for customer, description, warehouse, driver, credit term, TCS and TCS
     * percentage each post to their own reports script with no header.
     */
    @POST("reports/GetCustomerAPI.php")
    Call<CustomerSuccess> GetCustomers(@Body CustomerValue values);

    /**
     * Item descriptions come from GetCatCodeDescAPI.php. Purchase descriptions come from
     * getCodeByCat.php, which uses other models and a Token header.
     */
    @POST("reports/GetCatCodeDescAPI.php")
    Call<DescriptionSuccess> GetDescDetails(@Body DescriptionValue values);

    /**
     * Warehouse names for the sale form come from their own reports script.
     */
    @POST("reports/GetWarehouseAPI.php")
    Call<WarehouseSuccess> GetWarehouseName(@Body WarehouseValue values);

    /**
     * Driver names come from their own reports script and are parsed into DriverSuccess.
     */
    @POST("reports/GetDriverNameAPI.php")
    Call<DriverSuccess> GetDriverName(@Body DriverValue values);

    /**
     * Credit-term names come from GetCTermAPI.php.
     */
    @POST("reports/GetCTermAPI.php")
    Call<CTermSuccess> GetCtermname(@Body CTermValue values);

    /**
     * GetTcsName and GetTcsPercentage are separate calls, so the caller issues them one after the
     * other if it needs both.
     */
    @POST("reports/GetTcsAPI.php")
    Call<TcsSuccess> GetTcsName(@Body TcsValue values);

    /**
     * The TCS percentage is parsed into TcsPercentSuccess from the Tcs.TcsPercentage package.
     */
    @POST("reports/GetTcsPercentageAPI.php")
    Call<TcsPercentSuccess> GetTcsPercentage(@Body TcsPercentValue values);

    /**
     * GetPurchaseInvoice posts to this same reports/GetInvoiceAPI.php path, using PInvoiceValue
     * and PInvoiceSuccess instead.
     */
    @POST("reports/GetInvoiceAPI.php")
    Call<InvoiceSuccess> GetInvoice(@Body InvoiceValue values);

    /**
     * SaveBirds and UpdateBirds both serialize SaveBirdValue and parse SaveBirdSuccess. Only the
     * script differs: SaveBirdSaleAPI.php here, SaveBirdSaleAPI_New.php for updates.
     */
    @POST("reports/SaveBirdSaleAPI.php")
    Call<SaveBirdSuccess> SaveBirds(@Body SaveBirdValue values);

    /**
     * Lists bird sales for display, while ViewBird fetches through ViewBirdSaleAPI.php.
     */
    @POST("reports/DisplayBirdSaleAPI.php")
    Call<DisplayBirdSuccess> DisplayBird(@Body DisplayBirdValue values);

    /**
     * Returns ViewBirdSuccess from the view script. Updates are written through UpdateBirds.
     */
    @POST("reports/ViewBirdSaleAPI.php")
    Call<ViewBirdSuccess> ViewBird(@Body ViewBirdValue values);

    /**
     * Changes to SaveBirdValue affect both the create and the update request, because the two
     * share that model.
     */
    @POST("reports/SaveBirdSaleAPI_New.php")
    Call<SaveBirdSuccess> UpdateBirds(@Body SaveBirdValue values);

    /**
     * The credit-limit models post to the outstanding-balance script, so GetCreditLimit reads from
     * GetOutStandingBalanceAPI.php.
     */
    @POST("reports/GetOutStandingBalanceAPI.php")
    Call<AVLCreditLimitSuccess> GetCreditLimit(@Body AVLCreditLimitValue values);

    /**
     * Bird-sale deletion has its own request and response models, separate from the disease and
     * purchase delete models.
     */
    @POST("reports/DeleteBirdSaleAPI.php")
    Call<DeleteBirdSuccess> DeleteBird(@Body DeleteBirdValue values);

    /**
     * Daily egg stock is fetched from the reports folder with no Token header.
     */
    @POST("reports/DailyEggStock.php")
    Call<EggStockSuccess> GetEggStock(@Body EggStockValue body);

    //<--------------------ADD Bird SALE--------------------------------------->

    //<--------------------MOrtality---------------------------------------->
    @POST("reports/GetFarmsAPI_MT.php")
    Call<DFarmSuccess> getDFarm(@Body DFarmValue values);

    /**
     * Takes the same ShedValue as Get_ShedWarehouseList but posts to a different script without a
     * header.
     */
    @POST("reports/GetshedbasedonformAPI.php")
    Call<ShedSuccess> getShed(@Body ShedValue values);

    /**
     * de_GetFlock_MT.php is the target of getDFlock, getDFlockMortality, getFeed and
     * getProductionEggs. The four calls use three different request and response model pairs, and
     * each response is parsed into its own type.
     */
    @POST("de_GetFlock_MT.php")
    Call<DFlockSuccess> getDFlock(@Body DFlockValue values);

    /**
     * Flocks by farm and shed come from a reports script and are parsed into DSFlockSuccess.
     */
    @POST("reports/Getflockbasedfarm_shedAPI.php")
    Call<DSFlockSuccess> getD_Flock(@Body DSFlockValue values);

    /**
     * Affected-bird figures are parsed into ABSuccess from the Disease_Farm.Mort package.
     */
    @POST("reports/GetAffectedbirdsAPI.php")
    Call<ABSuccess> getABValue(@Body ABValue values);

    /**
     * Saving mortality reuses CheckAvailableMedicineVaccineValue and
     * CheckAvailableMedicineVaccineSuccess, the same models as the medicine availability and
     * stock-check calls.
     */
    @POST("savemortality.php")
    Call<CheckAvailableMedicineVaccineSuccess> SaveMortility(@Body CheckAvailableMedicineVaccineValue values);

    /**
     * Shares DisplayDailyEntryValue and DisplayDailyEntrySuccess with displayDailyEntry, but posts
     * to displaymortality.php rather than GetLayerConsumption.php.
     */
    @POST("displaymortality.php")
    Call<DisplayDailyEntrySuccess> DisplayMortalityMorning(@Body DisplayDailyEntryValue values);

    /**
     * Sends EditDailyEntryValue, the same request type as viewDailyEntry, but parses the reply
     * into ViewMortalitySuccess.
     */
    @POST("viewmort.php")
    Call<ViewMortalitySuccess> viewDailyMortality(@Body EditDailyEntryValue values);

    /**
     * Uses the disease delete models against deletemort.php.
     */
    @POST("deletemort.php")
    Call<DeleteDiseaseSuccess> delete_Mort(@Body DeleteDiseaseValue values);
    //<--------------------MOrtality--------------------------------------->

    //<--------------------Daily Entry--------------------->
    @POST("GetLayerConsumption.php")
    Call<DisplayDailyEntrySuccess> displayDailyEntry(@Body DisplayDailyEntryValue values);

    /**
     * Same path and models as getDFlock. The two differ only in their method names.
     */
    @POST("de_GetFlock_MT.php")
    Call<DFlockSuccess> getDFlockMortality(@Body DFlockValue values);

    /**
     * Feed options are read from the flock script and parsed into FeedValueSuccess.
     */
    @POST("de_GetFlock_MT.php")
    Call<FeedValueSuccess> getFeed(@Body FeedValue values);

    /**
     * Egg production options are read from the flock script. getProductionEggTran and
     * getProductionEggsTransfer send the same ProductionEggsValue to a different script.
     */
    @POST("de_GetFlock_MT.php")
    Call<ProductionEggsSuccess> getProductionEggs(@Body ProductionEggsValue values);

    /**
     * Posts to StockCheck.php at the base URL root. fstockcheckApi posts to
     * reports/StockCheck.php, which resolves to a different URL.
     */
    @POST("StockCheck.php")
    Call<CheckAvailableMedicineVaccineSuccess> Check_ETStock
            (@Header("Token") String token,
             @Body CheckAvailableMedicineVaccineValue values);

    /**
     * The feed stock check uses FStockCheckValue and FStockCheckSuccess with a Token header.
     */
    @POST("reports/StockCheck.php")
    Call<FStockCheckSuccess> fstockcheckApi
            (@Header("Token") String token,
             @Body FStockCheckValue values);

    /**
     * Posts the same request type as fstockcheckApi, but to UpdateStockCheck.php.
     */
    @POST("reports/UpdateStockCheck.php")
    Call<FStockCheckSuccess> update_stockcheckApi
            (@Header("Token") String token,
             @Body FStockCheckValue values);


    /**
     * Daily entries are saved through de_save_test.php without a Token header.
     */
    @POST("de_save_test.php")
    Call<SaveDailyEntrySuccess> saveDailyEntry(@Body SaveDailyEntryValue values);

    /**
     * Although it is named view, this posts to de_edit_new.php and returns EditDailyEntrySuccess.
     */
    @POST("de_edit_new.php")
    Call<EditDailyEntrySuccess> viewDailyEntry(@Body EditDailyEntryValue values);

    /**
     * Deletion posts to de_edit.php, a different script from the one viewDailyEntry uses.
     */
    @POST("de_edit.php")
    Call<DeleteDailyEntrySuccess> deleteDailyEntry(@Body DeleteDailyEntryValue values);

    /**
     * Cost centers are fetched with no header and parsed into CostCenterSuccess.
     */
    @POST("getcost_center.php")
    Call<CostCenterSuccess> getCostCenter(@Body CostCenterValue values);

    //<--------------------Daily Entry---------------------->


    //<-------------------Egg Transfer-------------------->
    @POST("DisplayStockTransferAPI.php")
    Call<DisplayBTSuccess> DisplayET_Value
            (@Header("Token") String token,
             @Body DisplayBTValue values);

    /**
     * This path has no .php suffix, unlike getFlockEggTran below, so the two calls reach different
     * URLs even though their signatures match.
     */
    @POST("ListOfLayerFlockAPI")
    Call<FlockSuccess> getFlockEgg
            (@Header("Token") String token,
             @Body FlockValue values);

    /**
     * Every egg-transfer call except getProductionEggTran sends the Token header.
     */
    @POST("SaveStockTransferAPI.php")
    Call<SaveETSuccess> Save_ETvalue
            (@Header("Token") String token,
             @Body SaveETValue values);

    /**
     * Same path as DisplayAntibiotic_Value, but this call adds the Token header and parses the
     * reply into FlockSuccess.
     */
    @POST("ListOfLayerFlockAPI.php")
    Call<FlockSuccess> getFlockEggTran
            (@Header("Token") String token,
             @Body FlockValue values);

    /**
     * Same path and models as getProductionEggsTransfer, but without the Token header.
     */
    @POST("ListOfDetailsBycategorymasterAPI.php")
    Call<ProductionEggsSuccess> getProductionEggTran(@Body ProductionEggsValue values);


    /**
     * Egg-transfer deletion reuses DeletePurchaseValue and DeletePurchaseSuccess, which
     * DeletePurchase also sends to DeletePurchaseAPI.
     */
    @POST("DeleteStockTransferAPI.php")
    Call<DeletePurchaseSuccess> DeleteEggTransfer
            (@Header("Token") String token,
             @Body DeletePurchaseValue values);

    /**
     * The edit script for stock transfers is parsed into ViewPurchaseSuccess from the procurement
     * models.
     */
    @POST("EditStockTransferAPI.php")
    Call<ViewPurchaseSuccess> Vieweggs_transfer
            (@Header("Token") String token,
             @Body ViewPurchaseValue values);
    //<-----------------Egg Transfer---------------------->

    //<------------------PROBLEM---------------------------->

    @POST("SaveProblemAPI.php")
    Call<SaveProblemSuccess> save_problem(@Body SaveProblemValue values);

    /**
     * The problem calls for save, display, view, delete and resolve each use their own script and
     * model pair, and none sends a header.
     */
    @POST("DisplayProblemAPI.php")
    Call<DisplayProblemSuccess> DisplayProblem_Value(@Body DisplayProblemValue values);

    /**
     * Fetches one problem's details through viewProblemAPI.php.
     */
    @POST("viewProblemAPI.php")
    Call<ViewProblemSuccess> View_problemValue(@Body ViewProblemValue values);

    /**
     * Deletes through deleteProblemAPI.php with DeleteProblemValue.
     */
    @POST("deleteProblemAPI.php")
    Call<DeleteProblemSuccess> DeleteProblemData(@Body DeleteProblemValue values);

    /**
     * Resolving a problem is a separate call from saving it, made through Problem_resolve.php.
     */
    @POST("Problem_resolve.php")
    Call<ResolveProblemSuccess> Resolve_problem(@Body ResolveProblemValue values);
    //<-------------PROBLEM---------------------------------->


    @POST("SaveOvoProAppDeviceDetailsAPI.php")
    Call<FbMessageTokenSuccess> SaveFbToken(@Body FbMessageTokenValue values);

    /**
     * The daily bird-mortality summary comes from an _MT reports script and is parsed into
     * BMSuccess.
     */
    @POST("reports/DailybirdsmortalitySummaryAPI_MT.php")
    Call<BMSuccess> GetBMDetails(@Body BMValue values);

    /**
     * Like the other purchase endpoints without a suffix, this path has no .php, so Retrofit
     * requests exactly ListPurchaseAPI under the base URL.
     */
    @POST("ListPurchaseAPI")
    Call<DisplayPurchaseSuccess> DisplayPurchase
            (@Header("Token") String token,
             @Body DisplayPurchaseValue values);

    /**
     * Suppliers for a purchase are read into PCustomerSuccess, with a Token header.
     */
    @POST("ListOfSupplierAPI")
    Call<PCustomerSuccess> GetPurchaseCustomers
            (@Header("Token") String token,
             @Body PCustomerValue values);

    /**
     * Purchase item descriptions come from getCodeByCat.php with the Token header.
     */
    @POST("getCodeByCat.php")
    Call<PDescriptionSuccess> GetPurchaseDescDetails
            (@Header("Token") String token,
             @Body PDescriptionValue values);

    /**
     * Same script as getProductionEggTran, but this variant sends the Token header.
     */
    @POST("ListOfDetailsBycategorymasterAPI.php")
    Call<ProductionEggsSuccess> getProductionEggsTransfer
            (@Header("Token") String token,
             @Body ProductionEggsValue values);

    /**
     * Reuses the bird-sale invoice script with purchase-specific models.
     */
    @POST("reports/GetInvoiceAPI.php")
    Call<PInvoiceSuccess> GetPurchaseInvoice(@Body PInvoiceValue values);

    /**
     * Creating a purchase posts SavePurchaseValue to CreatePurchaseAPI with the Token header.
     */
    @POST("CreatePurchaseAPI")
    Call<SavePurchaseSuccess> SavePurchase
            (@Header("Token") String token,
             @Body SavePurchaseValue values);

    /**
     * Shares its request and response models with DeleteEggTransfer but posts to
     * DeletePurchaseAPI.
     */
    @POST("DeletePurchaseAPI")
    Call<DeletePurchaseSuccess> DeletePurchase
            (@Header("Token") String token,
             @Body DeletePurchaseValue values);

    /**
     * The dashboard summaries come from _MT reports scripts and take no header.
     */
    @POST("reports/DailyEntrySummaryDateWiseAPI_MT.php")
    Call<DashbordSuccess> GetDashbordDetails(@Body DashbordValue body);

    /**
     * Farm-level daily entry summaries are parsed into DashbordFarmSuccess.
     */
    @POST("reports/GetFarm_DailyEntrySummryAPI_MT.php")
    Call<DashbordFarmSuccess> GetFarmDetails(@Body DashbordFarmValue body);

    /**
     * GetFMDetails and GetProductionDetails post to the same feed-consumed summary script, and
     * each parses the reply into its own model.
     */
    @POST("reports/DailyfeedconsumedSummryAPI_MT.php")
    Call<FMSuccess> GetFMDetails(@Body FMValue body);

    /**
     * This call reads the feed-consumed summary response as ProductionSuccess, using
     * ProductionValue as the request.
     */
    @POST("reports/DailyfeedconsumedSummryAPI_MT.php")
    Call<ProductionSuccess> GetProductionDetails(@Body ProductionValue body);


}
