/*
 * Wraps a task list reply: a status string plus a list of TaskVO rows, each set through setters,
 * with toString printing both, the list through each TaskVO's own toString.
 */
package com.solvinix.sweet.vo;

import java.util.List;

/**
 * Task list reply: status plus the tasks in list.
 */
public class TaskSVO {

    @Override
    public String toString() {
        return "TaskSVO{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }

    private String status;//成功失败标志
    private List<TaskVO> list;//任务列表

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TaskVO> getList() {
        return list;
    }

    public void setList(List<TaskVO> list) {
        this.list = list;
    }
}
