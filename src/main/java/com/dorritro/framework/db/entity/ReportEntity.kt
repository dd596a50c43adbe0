package com.dorritro.framework.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * With no tableName set, the table is named after the class, which is the name ReportDao queries
 * use.
 */
@Entity
class ReportEntity : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var user_id: String = ""//用户id
    var isChecked =  false
    var type: Int = 0// 0: 检测结果报告 1: 测试报告 2：填写报告
    var has_upload: Int = 0//0无 1有 -1已删除 用于删除报告状态显示
    var create_time: Long = 0L// 系统时间
    var battery_vol = 0f// 电压
    var battery_resistance = 0f// 内阻
    var battery_cca = 0// 容量值
    var battery_soc = 0 // 负载百分比
    var battery_soh = 0 // 健康
    var battery_voltage_status = 0 // 电压状态
    var battery_test_status = 0 // 测试结论
    var battery_type = 1 // 电池类型: 1 LI 磷酸铁锂  2 MF 免维护   3 N-MF 负极免维护  4 VRLA 阀控式密封铅酸
    var battery_standard = "CCA"// CCA:欧标 SAE:美标 JIS:日标 DIN:德标
    var battery_capacity = "100" // 电池容量
    var battery_ratings = "100" // 电池额定容量
    var realtime_vol = 0f //实时电压
    var cranking_min_vol = 0f //曲轴最低电压
    var cranking_vol = 0f //曲轴实时电压  测试结束后取的值
    var cranking_min_index = 0 // 曲轴最低电压对应的数组下标
    var cranking_time = 0 // 持续时间
    var cranking_start_index = 0 // 启动后的数组下标
    var cranking_test_status = 0// 启动电压状态
    /**
     * Stored as one string because Room needs a type converter to store a list column.
     */
    var cranking_voltage_arr = "" // 启动电压数组
    var charging_noLoad_vol = 0f //未负载电压
    var charging_loaded_vol = 0f //负载后电压
    var charging_ripple = 0f //纹波系数
    var charging_test_status = 0// 充电电压状态
    var charging_unload_index = 0 // 未负载电压的数组下标
    var charging_load_index = 0 // 负载电压的数组下标
    var charging_voltage_arr = "" // 充电电压数组
    var device_type = 1 //    设备类型
    var deviceSN: String = ""//    设备SN
    var current_voltage = 0f // 会话结束时的电压
    /**
     * Key used by ReportDao's update queries in place of id.
     */
    var test_report_id : String = ""
}
