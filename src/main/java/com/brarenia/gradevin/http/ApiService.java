/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method is a POST: its
 * annotated relative path is resolved against the base URL of the Retrofit instance that builds
 * the implementation, and its @Body object is serialized by that instance's converter. Nearly
 * every method returns an RxJava Observable of a Result wrapper. The request is therefore sent
 * only on subscription, and sent again for each further subscription. A raw Result is declared
 * where only success or failure matters. Paths fall under console, agent, sso-client and
 * form-upload prefixes, and request beans are reused across endpoints that take the same fields.
 */
package com.brarenia.gradevin.http;

import com.brarenia.gradevin.bean.AgentMyItemPageJson;
import com.brarenia.gradevin.bean.AgentOpPageBean;
import com.brarenia.gradevin.bean.ApiPickBatchResult;
import com.brarenia.gradevin.bean.BatchUpdateAgentItemStockJson;
import com.brarenia.gradevin.bean.BindCabinetQrCodeJson;
import com.brarenia.gradevin.bean.CheckedJson;
import com.brarenia.gradevin.bean.CloseReplBatchById;
import com.brarenia.gradevin.bean.CodeInfoBean;
import com.brarenia.gradevin.bean.CreatePickOrderBatchJson;
import com.brarenia.gradevin.bean.CreatePickOrderJson;
import com.brarenia.gradevin.bean.CreateReplBatchJson;
import com.brarenia.gradevin.bean.IcAgentItemInfo;
import com.brarenia.gradevin.bean.IcItem;
import com.brarenia.gradevin.bean.IcPickOrderDetail;
import com.brarenia.gradevin.bean.IcPickOrderInfo;
import com.brarenia.gradevin.bean.IcReplenishOrderDetailBean;
import com.brarenia.gradevin.bean.IcReplenishOrderInfo;
import com.brarenia.gradevin.bean.IcShopCounty;
import com.brarenia.gradevin.bean.IcShopHavItem;
import com.brarenia.gradevin.bean.LogOutJson;
import com.brarenia.gradevin.bean.LoginBean;
import com.brarenia.gradevin.bean.LoginJson;
import com.brarenia.gradevin.bean.MyAgentHomeInfo;
import com.brarenia.gradevin.bean.QueryAccountFlowWithOrderInfoByFlowIdBean;
import com.brarenia.gradevin.bean.QueryAgentItemStockPageJson;
import com.brarenia.gradevin.bean.QueryAgentOpPageJson;
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageBean;
import com.brarenia.gradevin.bean.QueryAgentSellNumOpLogPageJson;
import com.brarenia.gradevin.bean.QueryAppLastVersionJson;
import com.brarenia.gradevin.bean.QueryDiliveryOpPage;
import com.brarenia.gradevin.bean.QueryFirstPickOrderDetailListJson;
import com.brarenia.gradevin.bean.QueryFirstPickOrderShopBean;
import com.brarenia.gradevin.bean.QueryItemListByShopIdJson;
import com.brarenia.gradevin.bean.QueryMyAgentAreasBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopBean;
import com.brarenia.gradevin.bean.QueryMyFirstReplShopJson;
import com.brarenia.gradevin.bean.QueryMyInfoBean;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageBean;
import com.brarenia.gradevin.bean.QueryMyPickOrderCountPageJson;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageBean;
import com.brarenia.gradevin.bean.QueryMyShopCabinetPageJson;
import com.brarenia.gradevin.bean.QueryMyShopItemCountPageBean;
import com.brarenia.gradevin.bean.QueryMyShopItemPageBean;
import com.brarenia.gradevin.bean.QueryMyShopJson;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopBean;
import com.brarenia.gradevin.bean.QueryMySimpleInfoShopJson;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishItemsGroupJson;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPage;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageBean;
import com.brarenia.gradevin.bean.QueryMyWaitReplenishOrderCountPageJson;
import com.brarenia.gradevin.bean.QueryNeedReplShopGroupListJson;
import com.brarenia.gradevin.bean.QueryOneTimePaymentDepositBean;
import com.brarenia.gradevin.bean.QueryOrderGroupInfo;
import com.brarenia.gradevin.bean.QueryOrderGroupInfoJson;
import com.brarenia.gradevin.bean.QueryOrderGroupShopPageBean;
import com.brarenia.gradevin.bean.QueryOrderGroupShopPageJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemBean;
import com.brarenia.gradevin.bean.QueryOrderItemGroupItemSpJson;
import com.brarenia.gradevin.bean.QueryOrderItemGroupShopJson;
import com.brarenia.gradevin.bean.QueryOrderPageBean;
import com.brarenia.gradevin.bean.QueryOrderPageJson;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageBean;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByItemPageJson;
import com.brarenia.gradevin.bean.QueryPickOrderDetailGroupByShopPageJson;
import com.brarenia.gradevin.bean.QueryReplenishOrderInfoJson;
import com.brarenia.gradevin.bean.QueryShopAssignItemListJson;
import com.brarenia.gradevin.bean.QueryShopAssignedItemListBean;
import com.brarenia.gradevin.bean.QueryShopAssignedItemListJson;
import com.brarenia.gradevin.bean.QueryShopCabinetByQrCodeBean;
import com.brarenia.gradevin.bean.QueryShopCabinetByQrCodeJson;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoBean;
import com.brarenia.gradevin.bean.QueryShopCabinetInfoJson;
import com.brarenia.gradevin.bean.QueryShopDepositFlowPageBean;
import com.brarenia.gradevin.bean.QueryShopEarnDepositBean;
import com.brarenia.gradevin.bean.QueryShopInfoByIdJson;
import com.brarenia.gradevin.bean.QueryShopItemBalanceDetailByShopIdBean;
import com.brarenia.gradevin.bean.QueryShopItemBalanceDetailByShopIdJson;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageBean;
import com.brarenia.gradevin.bean.QueryShopItemBalanceNumInfoPageJson;
import com.brarenia.gradevin.bean.QueryWaiterShopCabinetsBean;
import com.brarenia.gradevin.bean.QueryWaitersInfoListBean;
import com.brarenia.gradevin.bean.QueryWaitersInfoListJson;
import com.brarenia.gradevin.bean.ReceiptCodeBean;
import com.brarenia.gradevin.bean.RemoveShopItemsJson;
import com.brarenia.gradevin.bean.Result;
import com.brarenia.gradevin.bean.SalesmanHomeInfoBean;
import com.brarenia.gradevin.bean.SavaOrUpdateShopJson;
import com.brarenia.gradevin.bean.SaveFirstPickOrderJson;
import com.brarenia.gradevin.bean.SaveOrUpdateShopItemsJson;
import com.brarenia.gradevin.bean.ShopBean;
import com.brarenia.gradevin.bean.ShopInfoBean;
import com.brarenia.gradevin.bean.SubmitShopJson;
import com.brarenia.gradevin.bean.SysAppVersion;
import com.brarenia.gradevin.bean.TcOrder;
import com.brarenia.gradevin.bean.TcOrderGroupInfo;
import com.brarenia.gradevin.bean.TcOrderGroupInfoBean;
import com.brarenia.gradevin.bean.TcOrderInfo;
import com.brarenia.gradevin.bean.TcOrderItemGroup;
import com.brarenia.gradevin.bean.UnLockShopReplJson;
import com.brarenia.gradevin.bean.UnbindCabinetQrCodeBatchJson;
import com.brarenia.gradevin.bean.UpdateOrderNoJson;
import com.brarenia.gradevin.bean.UpdatePasswdJson;
import com.brarenia.gradevin.bean.UpdateServiceManJson;
import com.brarenia.gradevin.bean.UpdateShopItemSellNumJson;
import com.brarenia.gradevin.bean.UpdateWaiterbindingStatusJson;
import com.brarenia.gradevin.bean.WaitCheckJson;
import com.brarenia.gradevin.bean.bank.AddBankAccountJson;
import com.brarenia.gradevin.bean.bank.BankAccount;
import com.brarenia.gradevin.bean.bank.QueryAccountFlowWithOrderInfoByFlowIdJson;
import com.brarenia.gradevin.bean.bank.QueryMyAccountFlowSummaryInfoPageGroupByMonthJson;
import com.brarenia.gradevin.bean.bank.QueryMyPickOrderInfoByReplOrderIdJson;
import com.brarenia.gradevin.bean.bank.ScAccountFlowOrSummary;
import com.brarenia.gradevin.bean.bank.ScAccountFlowWithOrderInfo;
import com.brarenia.gradevin.bean.bank.SendBankAccountVerifyCodeJson;
import com.brarenia.gradevin.bean.bank.UnbindBankAccountJson;
import com.brarenia.gradevin.bean.dls.UpdateAgentItemPriceJson;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchGroup;
import com.brarenia.gradevin.bean.spbh.IcReplenishBatchShop;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplDetailBean;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplDetailJson;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplGroupJson;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplShopGroupPageBean;
import com.brarenia.gradevin.bean.spbh.QueryNeedReplShopGroupPageJson;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupByBatchIdJson;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupPageBean;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchGroupPageJson;
import com.brarenia.gradevin.bean.spbh.QueryReplBatchShopDetailJson;
import com.brarenia.gradevin.bean.spbh.QueryReplOrderIdByShopIdJson;
import com.brarenia.gradevin.bean.spbh.QueryWaitReplBatchGroupPageJson;
import com.brarenia.gradevin.bean.spbh.ServiceManInfo;
import com.brarenia.gradevin.bean.spbh.SubmitReplOrderFailJson;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 根据手机验证码获取TOKEN
     *
     * @return
     */
    @POST("do/rest2/console/api/auth/loginAgentTokenByMobileNo")
    Observable<Result<LoginBean>> login(@Body LoginJson json);

    /**
     * 扫码接口获取扫描信息
     * @param url
     * @return
     */
    @POST
    Observable<Result<CodeInfoBean>> getScanCodeInfo(@Url String url);

    /**
     * 获取我的待审核的网点
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/queryMyWaitCheckShop")
    Observable<Result<ShopBean>> AgentQueryMyWaitCheckShop(@Body WaitCheckJson json);

    /**
     * 获取我的已验店的网点
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/queryMyCheckedShop")
    Observable<Result<ShopBean>> AgentQueryMyCheckedShop(@Body CheckedJson json);

    /**
     * 根据SHOPID领取网点信息
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/queryShopInfoById")
    Observable<Result<ShopInfoBean>> AgentQShopInfoById(@Body QueryShopInfoByIdJson json);

    /**
     * 获取所有的网点
     * @return
     */
    @POST("do/rest2/console/api/agent/queryMyShop")
    Observable<Result<ShopBean>> queryMyShop(@Body QueryMyShopJson json);

    /**
     * 重置TOKEN
     * @return
     */
    @POST("do/rest/sso/client/oauth/refreshToken")
    Call<String> resetToken();

    /**
     * 扫码绑定柜子后生成二维码
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/bindCabinetQrCode")
    Observable<Result> bindCabinetQrCode(@Body BindCabinetQrCodeJson json);

    /**
     * 服务人网点领取接口
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/queryMySimpleInfoShop")
    Observable<Result<QueryMySimpleInfoShopBean>> AgentQueryMySimpleInfoShop(@Body QueryMySimpleInfoShopJson json);

    /**
     * 提交网点订单号
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/updateOrderNo")
    Observable<Result> updateOrderNo(@Body UpdateOrderNoJson json);

    /**
     * 提交网点信息
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/saveOrUpdateShop")
    Observable<Result> saveOrUpdateShop(@Body SavaOrUpdateShopJson json);

    /**
     * 服务人账户提交网点
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/saveOrUpdateServiceMan")
    Observable<Result> saveOrUpdateServiceMan(@Body UpdateServiceManJson json);

    /**
     * 配送人第一次录单账户绑定
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/saveOrUpdateDiliveryOp")
    Observable<Result<Long>> saveOrUpdateDiliveryOp(@Body UpdateServiceManJson json);

    /**
     * 服务人账户提交网点
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/submitShop")
    Observable<Result> submitShop(@Body SubmitShopJson json);

    /**
     * 我的基础信息
     * @return
     */
    @POST("do/rest2/console/api/agent/queryMyInfo")
    Observable<Result<QueryMyInfoBean>> agentQueryMyInfo();

    /**
     * 获取当前商品品数，点位数量
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryMyShopItemCountPage")
    Observable<Result<QueryMyShopItemPageBean>> agentQueryMyShopItemPage(@Body AgentMyItemPageJson json);

    /**
     * 获取当前商品数据详情
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryMyItemPage")
    Observable<Result<List<IcItem>>> agentQueryMyItemPage(@Body AgentMyItemPageJson json);


    /**
     * 获取待补货数量详情
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyWaitReplenishOrderCountPage")
    Observable<Result<QueryMyWaitReplenishOrderCountPageBean>> agentQueryMyWaitReplenishOrderCountPage(@Body AgentMyItemPageJson json);

    /**
     * 获取待补货十单以内或一单数据详情
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyWaitReplenishItemsGroup")
    Observable<Result<List<IcReplenishOrderDetailBean>>> agentQueryMyWaitReplenishItemsGroup(@Body QueryMyWaitReplenishItemsGroupJson json);

    /**
     * 获取待补货数据详情
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyWaitReplenishOrderInfoPage")
    Observable<Result<List<IcReplenishOrderInfo>>> agentQueryMyWaitReplenishOrderInfoPage(@Body AgentMyItemPageJson json);

    /**
     * 获取可补货的数据的点位数量
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/queryMyWaitReplenishOrderCountPage")
    Observable<Result<QueryMyWaitReplenishOrderCountPageBean>> queryMyWaitReplenishOrderCountPage(@Body QueryReplBatchShopDetailJson json);

    /**
     * 根据状态查询我的补货单
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyReplenishOrderInfoPageByStatus")
    Observable<Result<QueryMyWaitReplenishOrderCountPage>> queryMyWaitReplenishOrderCountPage(@Body QueryMyWaitReplenishOrderCountPageJson json);

    /**
     * 创建拣货单
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/createPickOrder")
    Observable<Result> agentCreatePickOrder(@Body CreatePickOrderJson json);

    /**
     * 批量创建拣货单
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/createPickOrderBatch")
    Observable<Result<ApiPickBatchResult>> agentCreatePickOrderBatch(@Body CreatePickOrderBatchJson json);

    /**
     * 获取最近的拣货单信息
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyPickOrderInfo")
    Observable<Result<IcPickOrderInfo>> agentQueryMyPickOrderInfo(@Body QueryReplenishOrderInfoJson json);

    /**
     * 根据状态查询拣货单
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyPickOrderCountPage")
    Observable<Result<QueryMyPickOrderCountPageBean>> agentQueryMyPickOrderCountPage(@Body QueryMyPickOrderCountPageJson json);

    /**
     * 查询补货单
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryReplenishOrderInfo")
    Observable<Result<IcReplenishOrderInfo>> agentQueryReplenishOrderInfo(@Body QueryReplenishOrderInfoJson json);

    /**
     * 查询订单信息
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryInfoOrderById")
    Observable<Result<TcOrderInfo>> agentQueryInfoOrderById(@Body QueryReplenishOrderInfoJson json);

    /**
     * 新增商品
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/addShopItems")
    Observable<Result> agentAddShopItems(@Body SaveOrUpdateShopItemsJson json);

    /**
     * 修改商品售卖数量
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/updateShopItemSellNum")
    Observable<Result<Integer>> agentSaveOrUpdateShopItems(@Body UpdateShopItemSellNumJson json);

    /**
     * 删除商品
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/removeShopItems")
    Observable<Result> agentRemoveShopItems(@Body RemoveShopItemsJson json);

    /**
     * 获取网点已分配商品列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryShopAssignedItemList")
    Observable<Result<List<IcShopHavItem>>> agentQueryShopAssignItemList(@Body QueryShopAssignItemListJson json);

    /**
     * 获取我的全部商品列表
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryAgentItemInfoList")
    Observable<Result<List<IcAgentItemInfo>>> queryAgentItemInfoPage();

    /**
     * 获取网点未分配商品列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryShopNotAssignItemList")
    Observable<Result<List<IcItem>>> agentQueryShopNotAssignItemList(@Body QueryShopAssignItemListJson json);

    /**
     * 服务人网点领取接口
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/queryMySimpleInfoShop")
    Observable<Result<QueryMySimpleInfoShopBean>> AgentQueryMySimpleInfoShopYwy(@Body QueryMySimpleInfoShopJson json);

    /**
     * 服务人信息
     * @return
     */
    @POST("do/rest2/console/api/shop/queryMyInfo")
    Observable<Result<ServiceManInfo>> shopQueryMyInfo();

    /**
     * 服务人验店
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/queryMyCheckedShop")
    Observable<Result<ShopBean>> queryMyCheckedShop(@Body CheckedJson json);

    /**
     * 服务人等待验店
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/queryMyWaitCheckShop")
    Observable<Result<ShopBean>> queryMyWaitCheckShop(@Body WaitCheckJson json);

    /**
     * 获取全部品类
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryStockGrade")
    Observable<Result<Integer[]>> queryStockGrade();

    /**
     * 获取补货时所需押金
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryDepositGrad")
    Observable<Result<List<Integer>>> queryDepositGrad(@Body QueryItemListByShopIdJson json);

    /**
     * 获取本次补货，需要补货的商品列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/pickorder/queryNeedFirstPickOrderDetailList")
    Observable<Result<List<IcPickOrderDetail>>> queryItemListByShopId(@Body QueryItemListByShopIdJson json);

    /**
     * 获取货柜信息列表
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/queryShopCabinetByQrCode")
    Observable<Result<QueryShopCabinetByQrCodeBean>> queryShopCabinetByQrCode(@Body QueryShopCabinetByQrCodeJson json);

    /**
     * 新版验店提交订单
     * @return
     */
    @POST("do/rest2/agent/api/pickorder/queryFirstPickOrderShop")
    Observable<Result<QueryFirstPickOrderShopBean>> queryFirstPickOrderShop(@Body QueryMyFirstReplShopJson json);

    /**
     * 保持验店配补货提交
     * @return
     */
    @POST("do/rest2/agent/api/pickorder/queryFirstPickOrderDetailInfoByShopId")
    Observable<Result<IcPickOrderInfo>> queryFirstPickOrderDetailInfoByShopId(@Body QueryFirstPickOrderDetailListJson json);

    /**
     * 获取第一次补货扫码机列表
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/queryShopCabinetPage")
    Observable<Result<QueryShopCabinetInfoBean>> queryShopCabinetPage(@Body QueryShopCabinetInfoJson json);

    /**
     * 提交新版第一次补货单
     * @return
     */
    @POST("do/rest2/agent/api/pickorder/submitFirstPickOrder")
    Observable<Result<Object>> saveFirstPickOrder(@Body SaveFirstPickOrderJson json);

    /**
     * 上传图片
     * @param file
     * @return
     */
    @Multipart
    @POST("do/form/console/sys/upload/updateFile")
    Observable<Result> updateFile(@Part MultipartBody.Part file);

    /**
     * 获取我的网点
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/queryMySimpleInfoShop")
    Observable<Result<QueryMySimpleInfoShopBean>> queryMySimpleInfoShop(@Body QueryMySimpleInfoShopJson json);

    /**
     * 获取我的补货单据列表
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderItemGroup")
    Observable<Result<TcOrderItemGroup>> queryOrderItemGroup(@Body QueryOrderGroupInfoJson json);

    /**
     * 获取订单列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderGroupInfo")
    Observable<Result<TcOrderGroupInfo>> agentQueryOrderGroupInfo(@Body QueryOrderGroupInfo json);

    /**
     * 获取保证金订单列表
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderGroupInfo")
    Observable<Result<TcOrderGroupInfoBean>> queryOrderGroupInfo(@Body QueryOrderGroupInfoJson json);

    /**
     * 获取订单列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryDepositOrderById")
    Observable<Result<TcOrder>> queryDepositOrderById(@Body QueryReplenishOrderInfoJson json);

    /**
     * 获取订单列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderPage")
    Observable<Result<QueryOrderPageBean>> agentQueryOrderPage(@Body QueryOrderPageJson json);

    /**
     * 获取补货订单号列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderGroupShopPage")
    Observable<Result<QueryOrderGroupShopPageBean>> queryOrderGroupShopPage(@Body QueryOrderGroupShopPageJson json);

    /**
     * 获取当前商品品数，点位数量
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderItemGroupShop")
    Observable<Result<QueryOrderItemGroupItemBean>> queryOrderItemGroupShop(@Body QueryOrderItemGroupShopJson json);

    /**
     * 获取当前商品详情,商品汇总
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderItemGroupItem")
    Observable<Result<QueryOrderItemGroupItemBean>> queryOrderItemGroupItemSp(@Body QueryOrderItemGroupItemSpJson json);

    /**
     * 获取当前商品详情,商品汇总
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/queryOrderItemGroupItem")
    Observable<Result<QueryOrderItemGroupItemBean>> queryOrderItemGroupItemSh(@Body QueryOrderItemGroupItemSpJson json);

    /**
     * 获取区域信息列表
     * @return
     */
    @POST("do/rest2/console/api/gis/queryMyAgentAreas")
    Observable<Result<List<QueryMyAgentAreasBean>>> queryMyAgentAreas();

    /**
     * 获取第一次拣货单网点饿信息
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/queryShopCabinetInfo")
    Observable<Result<QueryShopCabinetInfoBean>> queryShopCabinetInfo(@Body QueryShopCabinetInfoJson json);

    /**
     * 查询我的网点货柜数量
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/queryMyShopCabinetCountPage")
    Observable<Result<QueryMyShopCabinetPageBean>> queryMyShopCabinetPage(@Body QueryMyShopCabinetPageJson json);

    /**
     * 查询我的网点商品数量
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agentop/queryMyShopItemCountPage")
    Observable<Result<QueryMyShopItemCountPageBean>> queryMyShopItemCountPage(@Body QueryMyShopCabinetPageJson json);

    /**
     * 获取我的钱包
     * @return
     */
    @POST("do/rest2/console/api/bankaccount/getMyBankAccount")
    Observable<Result<BankAccount>> getMyBankAccount();

    /**
     * 根据年月查询对应的网点统计信息
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/account/queryMyAccountFlowSummaryInfoPageGroupByMonth")
    Observable<Result<List<ScAccountFlowOrSummary>>> queryMyAccountFlowSummaryInfoPageGroupByMonth(@Body QueryMyAccountFlowSummaryInfoPageGroupByMonthJson json);

    /**
     * 根据补货单号查询网点信息
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryMyPickOrderInfoByReplOrderId")
    Observable<Result<IcPickOrderInfo>> queryMyPickOrderInfoByReplOrderId(@Body QueryMyPickOrderInfoByReplOrderIdJson json);

    //服务人代理商入账信息
    @POST("do/rest2/console/api/account/queryAccountFlowWithOrderInfoByFlowId")
    Observable<Result<ScAccountFlowWithOrderInfo>> queryAgentAccountFlowWithOrderInfoByFlowId(@Body QueryAccountFlowWithOrderInfoByFlowIdJson json);

    /**
     * 我的流水
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/account/queryAccountFlowWithOrderInfoByFlowId")
    Observable<Result<QueryAccountFlowWithOrderInfoByFlowIdBean>> queryAccountFlowWithOrderInfoByFlowId(@Body QueryAccountFlowWithOrderInfoByFlowIdJson json);

    /**
     *  绑定银行卡
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/bankaccount/bindBankAccount")
    Observable<Result<Long>> addBankAccount(@Body AddBankAccountJson json);

    /**
     *  发送解绑银行卡验证码
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/bankaccount/sendUnbindBankAccountVerifyCode")
    Observable<Result> sendUnbindBankAccountVerifyCode(@Body SendBankAccountVerifyCodeJson json);

    /**
     *  发送绑定银行卡验证码
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/bankaccount/sendBindBankAccountVerifyCode")
    Observable<Result> sendBankAccountVerifyCode(@Body SendBankAccountVerifyCodeJson json);

    /**
     *  解绑银行卡
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/bankaccount/unbindBankAccount")
    Observable<Result<Integer>> unbindBankAccount(@Body UnbindBankAccountJson json);

    /**
     *  退出登录
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/auth/logout")
    Observable<Result> logOut(@Body LogOutJson json);

    /**
     * 发起解绑货柜操作
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/unbindCabinetQrCode")
    Observable<Result> unbindCabinetQrCode(@Body SubmitShopJson json);

    /**
     * 重新扫码绑定货柜
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/rebindCabinetQrCode")
    Observable<Result> rebindCabinetQrCode(@Body BindCabinetQrCodeJson json);

    /**
     * 货柜收款演示
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agent/unLockShopRepl")
    Observable<Result> unLockShopRepl(@Body UnLockShopReplJson json);

    /**
     * 货柜解绑
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentcabinet/unbindCabinetQrCodeBatch")
    Observable<Result> unbindCabinetQrCodeBatch(@Body UnbindCabinetQrCodeBatchJson json);

    /**
     * 获取我的代理商信息
     * @return
     */
    @POST("do/rest2/console/api/agent/getMyAgentHomeInfo")
    Observable<Result<MyAgentHomeInfo>> getMyAgentHomeInfo();

    /**
     * 获取我的业务员信息
     * @return
     */
    @POST("do/rest2/console/api/shop/getMyAgentOpHomeInfo")
    Observable<Result<SalesmanHomeInfoBean>> getMyAgentOpHomeInfo();

    /**
     * 获取一次性押金
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/account/queryOneTimePaymentDeposit")
    Observable<Result<QueryOneTimePaymentDepositBean>> queryOneTimePaymentDeposit(@Body QueryItemListByShopIdJson json);

    /**
     * 获取押金流水
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/account/queryShopDepositFlowPage")
    Observable<Result<QueryShopDepositFlowPageBean>> queryShopDepositFlowPage(@Body QueryItemListByShopIdJson json);

    /**
     * 获取挣得的保证金
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/account/queryShopEarnDeposit")
    Observable<Result<QueryShopEarnDepositBean>> queryShopEarnDeposit(@Body QueryItemListByShopIdJson json);

    /**
     * 第一次补货完成
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/auth/verifyingViewPermissions")
    Observable<Result> verifyingViewPermissions(@Body QueryFirstPickOrderDetailListJson json);

    /**
     * 修改登录密码
     * @return
     */
    @POST("do/rest2/console/api/auth/updatePasswd")
    Observable<Result<Object>> updatePwd(@Body UpdatePasswdJson json);

    /**
     * 获取收款码地址
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/order/getReceiptCodeUrl")
    Observable<Result<ReceiptCodeBean>> getReceiptCodeUrl(@Body QueryItemListByShopIdJson json);

    /**
     * 品牌商查询我的商品
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agentop/queryShopAssignedItemInfo")
    Observable<Result<QueryShopAssignedItemListBean>> queryShopAssignedItemList(@Body QueryShopAssignedItemListJson json);

    /**
     * 修改网点商品售卖数量
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agentop/updateShopItemSellNum")
    Observable<Result> updateShopItemSellNum(@Body UpdateShopItemSellNumJson json);

    /**
     * 查询待补货的网点列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryNeedReplShopGroupList")
    Observable<Result<List<IcReplenishBatchShop>>> queryNeedReplShopGroupList(@Body QueryNeedReplShopGroupListJson json);

    /**
     * 查询待补货的网点列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryNeedReplGroup")
    Observable<Result<IcReplenishBatchGroup>> queryNeedReplGroup(@Body QueryNeedReplGroupJson json);

    /**
     * 查询待补货的批次列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryReplBatchGroupPage")
    Observable<Result<QueryReplBatchGroupPageBean>> queryReplBatchGroupPage(@Body QueryReplBatchGroupPageJson json);

    /**
     * 根据批次号查询批次
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryReplBatchGroupByBatchId")
    Observable<Result<IcReplenishBatchGroup>> queryReplBatchGroupByBatchId(@Body QueryReplBatchGroupByBatchIdJson json);

    /**
     * 根据批次号查询网点批次的相关信息
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryReplBatchShopDetail")
    Observable<Result<QueryNeedReplDetailBean>> queryReplBatchShopDetail(@Body QueryReplBatchShopDetailJson json);

    /**
     * 查询网点组列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryNeedReplShopGroupPage")
    Observable<Result<QueryNeedReplShopGroupPageBean>> queryNeedReplShopGroupPage(@Body QueryNeedReplShopGroupPageJson json);

    /**
     * 查询待补货的网点列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryNeedReplDetail")
    Observable<Result<QueryNeedReplDetailBean>> queryNeedReplDetail(@Body QueryNeedReplDetailJson json);

    /**
     * 查询待补货的网点列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/queryNeedReplShopCountyList")
    Observable<Result<List<IcShopCounty>>> queryNeedReplShopCountyList(@Body QueryNeedReplGroupJson json);

    /**
     * 获取品牌商更换联系人信息列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/waiter/queryWaitersInfoList")
    Observable<Result<QueryWaitersInfoListBean>> queryWaitersInfoList(@Body QueryWaitersInfoListJson json);

    /**
     * 获取应用最新版本
     * @return 最新版本信息
     */
    @POST("do/rest2/agent/api/appversion/queryAppLastVersion")
    Observable<Result<SysAppVersion>> queryAppLastVersion(@Body QueryAppLastVersionJson json);

    /**
     * 更新商品库存
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/batchUpdateAgentItemStock")
    Observable<Result> batchUpdateAgentItemStock(@Body BatchUpdateAgentItemStockJson json);

    /**
     * 根据查询待补货批次
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/queryWaitReplBatchGroupPage")
    Observable<Result<QueryReplBatchGroupPageBean>> queryWaitReplBatchGroupPage(@Body QueryWaitReplBatchGroupPageJson json);

    /**
     * 创建配补货单
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/createPickOrder")
    Observable<Result<Long>> createPickOrder(@Body com.brarenia.gradevin.bean.spbh.CreatePickOrderJson json);

    /**
     * 根据批次号查询批次
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/queryReplBatchGroupByBatchId")
    Observable<Result<IcReplenishBatchGroup>> queryReplBatchGroupByBatchId1(@Body QueryReplBatchGroupByBatchIdJson json);

    /**
     * 查询补货单明细
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/queryReplBatchShopDetail")
    Observable<Result<QueryNeedReplDetailBean>> queryReplBatchShopDetail1(@Body QueryReplBatchShopDetailJson json);

    /**
     * 根据重点查询补货单号
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/queryReplOrderIdByShopId")
    Observable<Result<Long>> queryReplOrderIdByShopId(@Body QueryReplOrderIdByShopIdJson json);

    /**
     * 查询配送订单
     * @return
     */
    @POST("do/rest2/console/api/agent/queryDiliveryOpPage")
    Observable<Result<QueryDiliveryOpPage>> queryDiliveryOpPage(@Body QueryAgentOpPageJson json);

    /**
     * 查询配送订单详情
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/queryReplenishOrderInfo")
    Observable<Result<IcReplenishOrderInfo>> queryReplenishOrderInfo(@Body QueryReplenishOrderInfoJson json);

    /**
     * 提交补货失败
     * @return
     */
    @POST("do/rest2/agent/api/deliveryop/submitReplOrderFail")
    Observable<Result> submitReplOrderFail(@Body SubmitReplOrderFailJson json);

    /**
     * 根据批次关闭补货批次
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/closeReplBatchById")
    Observable<Result<Long>> closeReplBatchById(@Body CloseReplBatchById json);

    /**
     * 获取屏蔽的网点列表
     * @return
     */
    @POST("do/rest2/console/api/agent/queryAgentOpPage")
    Observable<Result<AgentOpPageBean>> queryAgentOpPage(@Body QueryAgentOpPageJson json);

    /**
     * 定义点位售价数量页面
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/updateAgentItemPrice")
    Observable<Result> updateAgentItemPrice(@Body UpdateAgentItemPriceJson json);

    /**
     * 品牌商操作点位数量和售价日志
     * @return
     */
    @POST("do/rest2/agent/api/oplog/queryAgentSellNumOpLogPage")
    Observable<Result<QueryAgentSellNumOpLogPageBean>> queryAgentSellNumOpLogPage(@Body QueryAgentSellNumOpLogPageJson json);

    /**
     * 品牌商操作点位数量日志
     * @return
     */
    @POST("do/rest2/agent/api/oplog/queryAgentPriceInventoryOpLogPage")
    Observable<Result<QueryAgentSellNumOpLogPageBean>> queryAgentPriceInventoryOpLogPage(@Body QueryAgentSellNumOpLogPageJson json);

    /**
     * 品牌商查询物品流转列表
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryAgentItemStockPage")
    Observable<Result<QueryAgentSellNumOpLogPageBean>> queryAgentItemStockPage(@Body QueryAgentItemStockPageJson json);

    /**
     * 绑定货柜
     * @return
     */
    @POST("do/rest2/agent/api/waiter/updateWaiterbindingStatus")
    Observable<Result<Integer>> updateWaiterbindingStatus(@Body UpdateWaiterbindingStatusJson json);

    /**
     * 检索未绑定的货柜
     * @return
     */
    @POST("do/rest2/agent/api/waiter/queryWaiterShopCabinets")
    Observable<Result<List<QueryWaiterShopCabinetsBean>>> queryWaiterShopCabinets(@Body UpdateWaiterbindingStatusJson json);

    /**
     * 解绑销售人员绑定的货柜
     * @return
     */
    @POST("do/rest2/agent/api/waiter/unbindWaiterShop")
    Observable<Result<Integer>> unbindWaiterShop(@Body UpdateWaiterbindingStatusJson json);

    /**
     * 绑定服务人员的货柜
     * @return
     */
    @POST("do/rest2/agent/api/waiter/bindingWaiterShopCabinets")
    Observable<Result<Integer>> bindingWaiterShopCabinets(@Body UpdateWaiterbindingStatusJson json);

    /**
     * 获取首次库存盘点的网点
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/pickorder/queryMyFirstReplShop")
    Observable<Result<QueryMyFirstReplShopBean>> queryMyFirstReplShop(@Body QueryMyFirstReplShopJson json);

    /**
     * 补货记录按商品汇总
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryPickOrderDetailGroupByItemPage")
    Observable<Result<QueryPickOrderDetailGroupByItemPageBean>> queryPickOrderDetailGroupByItemPage(@Body QueryPickOrderDetailGroupByItemPageJson json);

    /**
     * 补货记录某商品按网点汇总
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replenish/queryPickOrderDetailGroupByShopPage")
    Observable<Result<QueryPickOrderDetailGroupByItemPageBean>> queryPickOrderDetailGroupByShopPage(@Body QueryPickOrderDetailGroupByShopPageJson json);

    /**
     * 业务员根据SHOPID获取网点信息
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/shop/queryShopInfoById")
    Observable<Result<ShopInfoBean>> queryShopInfoById(@Body QueryShopInfoByIdJson json);

    /**
     * 库存盘点的网点列表
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agentop/queryShopItemBalanceNumInfoPage")
    Observable<Result<QueryShopItemBalanceNumInfoPageBean>> queryShopItemBalanceNumInfoPage(@Body QueryShopItemBalanceNumInfoPageJson json);

    /**
     * 网点库存明细
     * @param json
     * @return
     */
    @POST("do/rest2/console/api/agentop/queryShopItemBalanceDetailByShopId")
    Observable<Result<QueryShopItemBalanceDetailByShopIdBean>> queryShopItemBalanceDetailByShopId(@Body QueryShopItemBalanceDetailByShopIdJson json);

    /**
     * 创建补货批次
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/replbatch/createReplBatch")
    Observable<Result<Long>> createReplBatch(@Body CreateReplBatchJson json);

    /**
     * 获取网点未分配且有库存的商品列表
     * @param json
     * @return
     */
    @POST("do/rest2/agent/api/agentitem/queryShopNotAssignStockItemList")
    Observable<Result<List<IcAgentItemInfo>>> queryShopNotAssignStockItemList(@Body QueryShopAssignItemListJson json);

}
